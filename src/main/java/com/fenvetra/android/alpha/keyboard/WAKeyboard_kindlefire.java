/*
 * Builds a soft keyboard from an XML layout in which each key's face is a bitmap rendered from a
 * TextView, and keeps a three-step shift state: off, single shift and locked. While the base
 * Keyboard constructor parses the layout it calls createKeyFromXml for every key. That method
 * picks a background colour from the key's first code, has setText_Key set the label or icon and
 * its size, and turns the view into icon and preview drawables through keyboard_icon_drawable and
 * keyboard_icon_preview_drawable. WAKey renders the face again with tinted backgrounds in
 * onPressed and plain ones in onReleased, and moves the shift state for letter and shift codes.
 * The resources wrapper, the shift state and the screen density are static, so every keyboard and
 * key of this class reads and writes the same values.
 */
package com.fenvetra.android.alpha.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.view.View;
import android.widget.TextView;

import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.Resources_modified;
import com.fenvetra.android.alpha.WolframAlphaApplication;

/**
 * Class extending Keyboard to hook into key presses and shift key functionality.
 */
public class WAKeyboard_kindlefire extends Keyboard {

    /**
     * Resources wrapper shared by every instance and by WAKey. createKeyFromXml rebuilds it for
     * each key before setText_Key reads it, and the constructor body rebuilds it again once the
     * layout has been parsed. After that, the drawables and dimensions used by later presses and
     * releases come from the context of the keyboard built most recently.
     */
    private static Resources_modified res;

    /**
     * Read once when the class is initialized, so the application object must be available before
     * this class is first used; here it only supplies the density below.
     */
    private static WolframAlphaApplication app = WolframAlphaApplication.getWolframAlphaApplication();
    /**
     * Density factor, also fixed when the class is initialized, that scales a key's width and
     * height into the size of its face bitmap. A key 60 wide at density 1.5 gets a face view 90
     * pixels wide; the int cast truncates, so 61 times 1.33 gives 81.
     */
    private static float screenDensity = app.getScreenDensity();

    /** states the various things the KEYBOARD_USEMODE will do. */
    public static final int KEYBOARD_USEALWAYS = 0;
    public static final int KEYBOARD_USENEVER = 1;
    public static final int KEYBOARD_USEWHENNOPHYSICAL = 2;
    public static final int KEYBOARD_USEUPPER = 3;
    
    /** Shift, no shift, or caps lock state. */
    public static final int SHIFT_OFF = 0;
    public static final int SHIFT_ON = 1;
    public static final int SHIFT_LOCKED = 2;
    /**
     * Current shift mode, one of the three SHIFT_ values. Because it is static, every keyboard of
     * this class and every WAKey sees and changes the same value. It also survives when a new
     * keyboard is built, which is why createKeyFromXml can draw the shifted shift key from it.
     */
    public static int shiftState = SHIFT_OFF;
    
    /**
     * Key whose first code is 10, stored while super() is still parsing the layout. It must stay
     * without an initializer: Java runs field initializers after super() returns, so one would
     * overwrite the key stored during parsing.
     */
    private Key mEnterKey;
    /**
     * Key at the base class's shift index, or null when the layout has none; null sends setShifted
     * and isShifted to the base Keyboard behaviour.
     */
    private Key shiftKey;
    /**
     * The shift key's icon and preview as the layout defined them; setShifted(false) puts
     * shiftIcon back on the key.
     */
    private Drawable shiftIcon;
    private Drawable shiftPreviewIcon;
    /**
     * Shifted-look drawables loaded in the constructor; setShifted(true) places shiftOnIcon on the
     * key when leaving the off state.
     */
    private Drawable shiftOnIcon;
    private Drawable shiftOnPreviewIcon;
    
    /**
     * Builds the keyboard with layout mode 0 through the three-argument constructor.
     */
    public WAKeyboard_kindlefire(Context context, int xmlLayoutResId) {
        this(context, xmlLayoutResId, 0);
    }

    /**
     * Order matters here. super() parses the layout and calls createKeyFromXml for every key
     * before any statement below runs, so all key faces are already rendered when the shift key is
     * looked up.
     */
    public WAKeyboard_kindlefire(Context context, int xmlLayoutResId, int modeId) {
        super(context, xmlLayoutResId, modeId);
        
        // Replaces the shared wrapper with one built from this context's assets, display metrics
        // and configuration; the shifted icons loaded below come from it.
        res = new Resources_modified(context.getResources().getAssets(), 
                                context.getResources().getDisplayMetrics(), 
                                context.getResources().getConfiguration());
        
        getHeight();
        getMinWidth();
        
        // The base class reports a negative index when the layout has no shift key; shiftKey then
        // stays null and every shift method defers to the base Keyboard.
        int shiftKeyIndex = getShiftKeyIndex();
        if (shiftKeyIndex >= 0) {
            // Taken from the key list that super() has just built, so it is the same WAKey object
            // that createKeyFromXml returned.
            shiftKey = getKeys().get(shiftKeyIndex);

            // Keys made by createKeyFromXml are WAKey instances. Marking this one changes its
            // onReleased so that it only flips its pressed flag.
            if (shiftKey instanceof WAKey) {
                ((WAKey)shiftKey).setShiftKey();
            }
            
            // The layout's own shift icon and preview are saved before setShifted can replace the
            // icon.
            shiftIcon = shiftKey.icon;
            shiftPreviewIcon = shiftKey.iconPreview;
            shiftOnIcon = res.getDrawable(R.drawable.sym_keyboard_shift_on);
            shiftOnPreviewIcon = res.getDrawable(R.drawable.sym_keyboard_feedback_shift_on);
            // Bounds are set to each drawable's intrinsic size so it draws at its natural size
            // once placed on the key; a null lookup result is skipped.
            if (shiftOnIcon != null) {
                shiftOnIcon.setBounds(0, 0, shiftOnIcon.getIntrinsicWidth(), shiftOnIcon.getIntrinsicHeight());
            }
            if (shiftOnPreviewIcon != null) {
                shiftOnPreviewIcon.setBounds(0, 0, shiftOnPreviewIcon.getIntrinsicWidth(), shiftOnPreviewIcon.getIntrinsicHeight());
            }
        }
    }

    /** Handles the shift key being pressed. This is a single (non-locking) shift. */
    public void shiftPressed() {
        // Works as a toggle: off becomes single shift, while single shift and caps lock both go to
        // off, so one tap ends caps lock.
        if (shiftState == SHIFT_OFF) {
            setShifted(true);
        } else {
            setShifted(false);
        }
    }
    
    /** Handles the shift key being long-pressed. This turns on caps lock mode. */
    public void shiftLongPressed() {
        // From off or single shift: setShifted(true) swaps the icon only when coming from off,
        // then the state is forced to SHIFT_LOCKED and the key is marked on. From locked:
        // setShifted(false) returns to off and restores the layout icon. shiftKey is dereferenced
        // directly, so this method is only for layouts that have a shift key.
        if (shiftState == SHIFT_OFF || shiftState == SHIFT_ON) {
            setShifted(true);
            shiftState = SHIFT_LOCKED;
            shiftKey.on = true;
        } else {
            setShifted(false);
            shiftKey.on = false;
        }
    }
    
    /**
     * Sets the shift key state and sets the appropriate icons on the keys.
     * 
     * @see android.inputmethodservice.Keyboard#setShifted(boolean)
     */
    @Override
    public boolean setShifted(boolean shifted) {
        // Returns whether the state moved. setShifted(true) from off goes to SHIFT_ON and returns
        // true; from SHIFT_ON or SHIFT_LOCKED it changes nothing and returns false, so it never
        // unlocks caps lock. setShifted(false) returns true only when the state was not already
        // off.
        boolean shiftChanged = false;
        
        if (shiftKey != null) {
            if (shifted == false) {
                // Computed before the assignment below, since it compares against the old state.
                shiftChanged = shiftState != SHIFT_OFF;
                shiftState = SHIFT_OFF;
                shiftKey.on = false;
                shiftKey.icon = shiftIcon;
            } else {
                // Already on or locked: the state, the icon and the on flag are all left as they
                // are.
                if (shiftState == SHIFT_OFF) {
                    // Inside this branch the comparison always holds, so the result here is true.
                    shiftChanged = shiftState == SHIFT_OFF;
                    shiftState = SHIFT_ON;
                    // Only the icon changes. The key's on flag is left as it was; shiftLongPressed
                    // is what sets it.
                    shiftKey.icon = shiftOnIcon;
                }
            }
        } else {
            // Without a shift key, the base class keeps and reports its own shifted flag.
            shiftChanged = super.setShifted(shifted);
        }
        
        return shiftChanged;
    }
    
    /**
     * Returns shifted state. This effectively only returns whether the shift key state is turned on or off.
     * This does not take into consideration state changes caused by key presses.
     * 
     * @see android.inputmethodservice.Keyboard#isShifted()
     */
    @Override
    public boolean isShifted() {
        // With a shift key, single shift and caps lock both count as shifted. Because shiftState
        // is static, this result also reflects changes that WAKey press handlers write into it
        // directly.
        if (shiftKey != null) {
            return shiftState != SHIFT_OFF;
        } else {
            return super.isShifted();
        }
    }
    
    /** Returns whether the shift key is in locked state. */
    public boolean isShiftLocked() {
        // Always false when there is no shift key, even if shiftState holds SHIFT_LOCKED from
        // another keyboard.
        return shiftKey != null && shiftState == SHIFT_LOCKED;
    }
    
    /**
     * Only delegates, so the gap returned is whatever the base class read from the layout.
     */
    @Override
    public int getVerticalGap() {
        return super.getVerticalGap();
    }
    
    /**
     * Called by the base constructor once for each key element: it builds a WAKey, renders its
     * face and preview as bitmaps and returns it. The res parameter shadows the static field. The
     * background lookups in the switch use the parameter, while setText_Key reads the static
     * wrapper rebuilt from it just before the text view is created.
     */
    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
           // codes[0] is read without a length check here and in every switch of this class, so
           // each key element must produce at least one code.
           WAKey key = new WAKey(res, parent, x, y, parser);
           // A key whose first code is 10 is kept in mEnterKey; it is still rendered like any
           // other key below.
           if (key.codes[0] == 10) {
            mEnterKey = key;
          }
           
         //Set drawable icons of keys.
           this.res = new Resources_modified(res.getAssets(), 
                                   res.getDisplayMetrics(), 
                                   res.getConfiguration());   
           
           // The static wrapper has just been rebuilt from this parameter's assets, metrics and
           // configuration, so setText_Key below sees this layout's resources. The view returned
           // here receives the background chosen in the switch and then the label, icon and size.
           TextView tv = WAKeyboardPairView_kindlefire.create_textView();
           
             // Background by first code. 66 is orange. The control and mode-switch keys listed are
             // dark grey. Letters, digits, punctuation, symbols and the space bar are light grey.
             // 100026 depends on shiftState. Any other code keeps whatever background the view
             // came with.
             switch(key.codes[0]){
              case 66: //Go
              //Orange.
              tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_orange));
              break;
              case 67: //Backspace
              case 100003: //123!?
              case 100010: //microphone
              case 100025: //Shift
              // The dismissal code has seven digits (1000022), unlike the six-digit 1000xx codes;
              // setText_Key, onPressed and onReleased match the same value.
              case 1000022: //Keyboard dismissal key.
              //Dark grey.
              tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_darkgrey));
              break;
              case 10020: //'2abc'
              tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_darkgrey));
              break;
              case 10030: //'3abc'
              tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_darkgrey));
              break;

              //Lowercase letters.
              case 63488:
              case 63489:
              case 63490:
              case 63491:
              case 63492:
              case 63493:
              case 63494:
              case 63495:
              case 63496:
              case 63497:
              // The codes jump from 63497 to 63504 here and from 63513 to 63520 below; setText_Key
              // labels these 26 codes 'a' to 'z' in this order.
              case 63504:
              case 63505:
              case 63506:
              case 63507:
              case 63508:
              case 63509:
              case 63510:
              case 63511:
              case 63512:
              case 63513:
              case 63520:
              case 63521:
              case 63522:
              case 63523:
              case 63524:
              case 63525:
              //Light grey.
              tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_lightgrey));
              break;

              //Uppercase letters.
              case 63526:
              // Uppercase codes continue from 63526 to 63569 with the same kind of gaps.
              case 63527:
              case 63528:
              case 63529:
              case 63536:
              case 63537:
              case 63538:
              case 63539:
              case 63540:
              case 63541:
              case 63542:
              case 63543:
              case 63544:
              case 63545:
              case 63552:
              case 63553:
              case 63554:
              case 63555:
              case 63556:
              case 63557:
              case 63558:
              case 63559:
              case 63560:
              case 63561:
              case 63568:
              case 63569:
              // Uppercase letters take the same light grey as lowercase ones; only the label drawn
              // by setText_Key differs.
              tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_lightgrey));
              break;

              //Numeric and punctuation keys.
              case 63570:
              // Codes 63570 to 63606, with gaps, are the digits and punctuation that setText_Key
              // draws at the lower text size.
              case 63571:
              case 63572:
              case 63573:
              case 63574:
              case 63575:
              case 63576:
              case 63577:
              case 63584:
              case 63585:
              case 63586:
              case 63587:
              case 63588:
              case 63589:
              case 63590:
              case 63591:
              case 63592:
              case 63593:
              case 63600:
              case 63601:
              case 63602:
              case 63603:
              case 63604:
              case 63605:
              case 63606:
              tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_lightgrey));
              break;

              //More punctuational/operational symbols.
              case 63607:
              // Codes 63607 to 63638 hold brackets, operators and currency signs, also drawn at
              // the lower text size.
              case 63608:
              case 63609:
              case 63616:
              case 63617:
              case 63618:
              case 63619:
              case 63620:
              case 63621:
              case 63622:
              case 63623:
              case 63624:
              case 63625:
              case 63632:
              case 63633:
              case 63634:
              case 63635:
              case 63636:
              case 63637:
              case 63638:
              tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_lightgrey));
              break;
              // The space bar is light grey too; setText_Key gives it an icon instead of text.
              case 63639: //Space bar.
              tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_lightgrey));
              break;

              //Symbolic keys of the upper keyboard.
              case 63640:
              // From 63640 up to 63888, setText_Key uses the upper text-size dimension. The three
              // case groups ending at 63796, 63842 and 63888 set the same light grey and differ
              // only in which codes they list.
              case 63641:
              case 63744:
              case 63745:
              case 63746:
              case 63747:
              case 63748:
              case 63749:
              case 63750:
              case 63751:
              case 63752:
              case 63753:
              case 63760:
              case 63761:
              case 63762:
              case 63763:
              case 63764:
              case 63765:
              case 63766:
              case 63767:
              case 63768:
              case 63769:
              case 63777:
              case 63778:
              case 63779:
              case 63780:
              case 63781:
              case 63782:
              case 63783:
              case 63784:
              case 63785:
              case 63792:
              case 63793:
              case 63794:
              case 63795:
              case 63796:
              tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_lightgrey));
              break;
              case 63797:
              case 63798:
              case 63799:
              case 63800:
              case 63801:
              case 63808:
              case 63809:
              case 63810:
              case 63811:
              case 63812:
              case 63813:
              case 63814:
              case 63815:
              case 63816:
              case 63817:
              case 63824:
              case 63825:
              case 63826:
              case 63827:
              case 63828:
              case 63829:
              case 63830:
              case 63831:
              case 63832:
              case 63833:
              case 63840:
              case 63841:
              case 63842:
              tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_lightgrey));
              break;
              case 63843:
              case 63844:
              case 63845:
              case 63846:
              case 63847:
              case 63848:
              case 63849:
              case 63856:
              case 63857:
              case 63858:
              case 63859:
              case 63860:
              case 63861:
              case 63862:
              case 63863:
              case 63864:
              case 63865:
              case 63872:
              case 63873:
              case 63874:
              case 63875:
              case 63876:
              case 63877:
              case 63878:
              case 63879:
              case 63880:
              case 63881:
              case 63888:
              tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_lightgrey));
              break;

              // Mode-switch and shift-arrow keys share dark grey across the three groups that
              // follow.
              case 100000: //Shift up-arrow.
              case 100001: //'∫∞'
              case 100011: //'[ ]'
              tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_darkgrey));
              break;
              case 100002: //'#+='
              case 100020: //'ABC'
              tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_darkgrey));
              break;
              case 100021: //'123'
              tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_darkgrey));
              break;
              // Drawn from the shared shiftState at the moment the key is created. Single shift
              // gives dark grey and locked gives orange. When the state is off neither branch
              // runs, so the view keeps the background it came with.
              case 100026: //Shift key, shifted.
              if(shiftState == SHIFT_ON){
                  tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_darkgrey));
                  break;
              }
              if(shiftState == SHIFT_LOCKED){
                  tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_orange));
              }
              break;
              // Unlisted codes get no background from this switch, but are still rendered below.
              default:
                  break;
          }
           // The face is rendered at the key size scaled by density. For example, width 60 and
           // height 40 at density 1.5 pass 90 and 60, and keyboard_icon_drawable then makes the
           // view 61 pixels tall.
           key.icon = WAKeyboard_kindlefire.keyboard_icon_drawable(key.codes, (int)(screenDensity * key.width), (int)(screenDensity * key.height), tv);
           // Bounds span the bitmap's intrinsic size, so the key draws the face at the size it was
           // rendered.
           if(key.icon != null){
               key.icon.setBounds(0, 0, key.icon.getIntrinsicWidth(), 
                       key.icon.getIntrinsicHeight());
             }
           
           // The preview gets its own view, with no background chosen here, and is rendered from
           // the unscaled key width and height.
           TextView tv_preview = WAKeyboardPairView_kindlefire.create_textView();
           key.iconPreview = keyboard_icon_preview_drawable(key.codes, key.width, key.height, tv_preview);
           // Unlike the face, the preview's bounds are its intrinsic size multiplied by density: a
           // 60 by 40 bitmap at density 2.0 gets bounds of 120 by 80.
           if(key.iconPreview != null){
               key.iconPreview.setBounds(0, 0, (int)(screenDensity*key.iconPreview.getIntrinsicWidth()), 
                       (int)(screenDensity*key.iconPreview.getIntrinsicHeight()));
             }
       // The returned key goes into the base class's key list; the constructor later looks up the
       // shift key among these.
       return key;
   }



/**
 * Renders a preview bitmap. setText_Key fills in the label or icon using the raw height, then the
 * view is fixed to the given width and height, measured without limits, laid out at its measured
 * size and drawn into its cache. The result is wrapped in a BitmapDrawable. Unlike
 * keyboard_icon_drawable, this is an instance method and does not add the extra pixel of height.
 */
public Drawable keyboard_icon_preview_drawable(int[] codes, int width, int height,  TextView tv_preview) {
   
   
   // The label or icon comes from the first code, and the raw height is passed, so an icon
   // preview's top padding is a quarter of the unscaled height.
   WAKeyboard_kindlefire.setText_Key(codes, height, tv_preview);
   // setWidth and setHeight make the TextView exactly this many pixels wide and tall, which is
   // what the measure call below then reports.
   tv_preview.setWidth(width);
   tv_preview.setHeight(height);
   // Caching is switched on before the view is built into a bitmap and switched off again once the
   // bitmap has been taken.
   tv_preview.setDrawingCacheEnabled(true); 
   // UNSPECIFIED puts no limit on the size, so the view reports the fixed width and height set
   // just above.
   tv_preview.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 
       View.MeasureSpec.makeMeasureSpec(0 /* any */, View.MeasureSpec.UNSPECIFIED)); 
   // The view must be laid out at its measured size first; a view that was never laid out has zero
   // width and height, leaving nothing to cache.
   tv_preview.layout(0, 0, tv_preview.getMeasuredWidth(), tv_preview.getMeasuredHeight()); 
   tv_preview.buildDrawingCache(true); 

   // Read while caching is still enabled; the next line turns caching off.
   Bitmap returnedBitmap = Bitmap.createBitmap(tv_preview.getDrawingCache()); 
   tv_preview.setDrawingCacheEnabled(false);
   
   // Wraps the bitmap as the preview drawable; the caller sets its bounds.
   Drawable key_icon_preview =  new BitmapDrawable(returnedBitmap);
   return key_icon_preview;
}



/**
 * Follows the same rendering steps as the preview, but the view is one pixel taller than the
 * height given. It is static, so WAKey, a static nested class, can call it without a keyboard
 * instance. The caller's view already carries the background, so background, label and icon end up
 * in one bitmap.
 */
public static Drawable keyboard_icon_drawable(int[] codes, int width, int height, TextView tv) {
 
 
 // The caller has already scaled this height by density, so an icon key's top padding is a quarter
 // of the scaled height.
 WAKeyboard_kindlefire.setText_Key(codes, height, tv);
 tv.setWidth(width);
 // One extra pixel of height: a height of 90 gives a view and bitmap 91 pixels tall.
 tv.setHeight(height+1);
 // Same cache sequence as the preview: enable, measure, lay out, build, read, then disable.
 tv.setDrawingCacheEnabled(true); 
 tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 
     View.MeasureSpec.makeMeasureSpec(0 /* any */, View.MeasureSpec.UNSPECIFIED)); 
 tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight()); 
 tv.buildDrawingCache(true); 

 // Read before caching is switched off on the next line.
 Bitmap returnedBitmap = Bitmap.createBitmap(tv.getDrawingCache()); 
 
 tv.setDrawingCacheEnabled(false);
 
 // A new drawable comes back on every call, including each press and each release, so every state
 // change renders a new bitmap.
 Drawable key_icon =  new BitmapDrawable(returnedBitmap);
 return key_icon;
}

/**
 * Puts the face on tv according to the key's first code. Special keys get either a short text or a
 * drawable placed above the text, with top padding taken from height. Codes 63488 to 63638, except
 * the space bar, use the lower text size, and codes 63640 to 63888 use the upper one. res here is
 * always the static wrapper, so it must be set before the first call. The same view is returned.
 */
private static TextView setText_Key(int[] codes, int height, TextView tv) {
   switch(codes[0]){
       case 66: //Go
       tv.setText("Go");
       tv.setTextSize(res.getDimension(R.dimen.key_key_text_special_size_lower));
       break;
       case 67: //Backspace
            // Icon keys place the drawable as the top compound drawable at its intrinsic size and
            // push it down by a quarter of the height: a height of 80 gives 20 pixels of top
            // padding.
            tv.setCompoundDrawablesWithIntrinsicBounds(null, res.getDrawable(R.drawable.sym_keyboard_feedback_delete), null, null);
            tv.setPadding(0, height/4, 0, 0);
            break;
       // The two shift codes draw different icons: 100026 uses the shift-on icon here, and 100025
       // further down uses the plain one.
       case 100026: //Shift key, shifted.
           tv.setCompoundDrawablesWithIntrinsicBounds(null, 
                   res.getDrawable(R.drawable.sym_keyboard_feedback_shift_on_kindle), null, null);
           tv.setPadding(0, height/4, 0, 0);
           break;
       case 100000: //Shift up-arrow.
           tv.setCompoundDrawablesWithIntrinsicBounds(null, 
                   res.getDrawable(R.drawable.key_shift_icon1_portrait), null, null);
           tv.setPadding(0, height/4, 0, 0);
           break;
       case 100001: //Symbolic shift-upper, "∫∞"
           tv.setText("\u222b\u221e");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 100002: //Symbolic shift, "#+="
           tv.setText("#+=");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 100003: //"123!?"
           tv.setText("123!?");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_special_size_lower));
           break;
           
       case 100010: //microphone
           tv.setCompoundDrawablesWithIntrinsicBounds(null, res.getDrawable(R.drawable.keyboard_microphone), null, null);
           tv.setPadding(0, height/4, 0, 0);
           break;
       case 100011: //'[ ]'
           tv.setText("[ ]");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 100020: //ABC
           tv.setText("ABC");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_special_size_lower));
           break;
       case 100021: //123
           tv.setText("123");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_special_size_lower));
           break;
       // 10020 and 10030 draw icons, not the '2abc' or '3abc' text their case comments name.
       case 10020: //2abc
           tv.setCompoundDrawablesWithIntrinsicBounds(null, 
                   res.getDrawable(R.drawable.key_shift_icon2_portrait), null, null);
           tv.setPadding(0, height/4, 0, 0);
           break;
       case 10030: //3abc
           tv.setCompoundDrawablesWithIntrinsicBounds(null, 
                   res.getDrawable(R.drawable.key_shift_icon3_portrait), null, null);
           tv.setPadding(0, height/4, 0, 0);
           break;
       case 100025: //Shift key.
           tv.setCompoundDrawablesWithIntrinsicBounds(null, res.getDrawable(R.drawable.sym_keyboard_feedback_shift_kindle), null, null);
           tv.setPadding(0, height/4, 0, 0);
           break;
       case 1000022: //Keyboard-dismissal key.
           tv.setCompoundDrawablesWithIntrinsicBounds(null, res.getDrawable(R.drawable.keyboard_dismissal_kindle), null, null);
           // The dismissal key uses a sixth of the height instead of a quarter; integer division
           // turns a height of 80 into 13 pixels.
           tv.setPadding(0, height/6, 0, 0);
           break;
       
       //Alphabetic keys.
       case 63488: //'a'
           // Each alphabetic code sets a one-letter text. This mapping must stay in step with the
           // code groups in createKeyFromXml, onPressed and onReleased, which decide the
           // background for the same codes.
           tv.setText("a");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63489: //'b'
           tv.setText("b");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63490: //'c'
           tv.setText("c");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63491: //'d'
           tv.setText("d");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63492: //'e'
           tv.setText("e");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63493: //'f'
           tv.setText("f");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63494: //'g'
           tv.setText("g");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63495: //'h'
           tv.setText("h");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63496: //'i'
           tv.setText("i");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63497: //'j'
           tv.setText("j");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63504: //'k'
           tv.setText("k");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63505: //'l'
           tv.setText("l");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63506: //'m'
           tv.setText("m");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63507: //'n'
           tv.setText("n");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63508: //'o'
           tv.setText("o");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63509: //'p'
           tv.setText("p");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63510: //'q'
           tv.setText("q");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63511: //'r'
           tv.setText("r");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63512: //'s'
           tv.setText("s");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63513: //'t'
           tv.setText("t");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63520: //'u'
           tv.setText("u");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63521: //'v'
           tv.setText("v");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63522: //'w'
           tv.setText("w");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63523: //'x'
           tv.setText("x");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63524: //'y'
           tv.setText("y");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63525: //'z'
           tv.setText("z");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       
       case 63526: //'A'
           // Uppercase letters use the same lower text-size dimension as lowercase ones.
           tv.setText("A");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63527: //'B'
           tv.setText("B");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63528: //'C'
           tv.setText("C");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63529: //'D'
           tv.setText("D");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63536: //'E'
           tv.setText("E");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63537: //'F'
           tv.setText("F");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63538: //'G'
           tv.setText("G");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63539: //'H'
           tv.setText("H");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63540: //'I'
           tv.setText("I");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63541: //'J'
           tv.setText("J");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63542: //'K'
           tv.setText("K");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63543: //'L'
           tv.setText("L");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63544: //'M'
           tv.setText("M");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63545: //'N'
           tv.setText("N");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63552: //'O'
           tv.setText("O");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63553: //'P'
           tv.setText("P");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63554: //'Q'
           tv.setText("Q");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63555: //'R'
           tv.setText("R");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63556: //'S'
           tv.setText("S");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63557: //'T'
           tv.setText("T");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63558: //'U'
           tv.setText("U");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63559: //'V'
           tv.setText("V");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63560: //'W'
           tv.setText("W");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63561: //'X'
           tv.setText("X");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63568: //'Y'
           tv.setText("Y");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63569: //'Z'
           tv.setText("Z");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
           
           
       //Numeric and symbolic keys.
       case 63570: //'0'
           tv.setText("0");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63571: //'1'
           tv.setText("1");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63572: //'2'
           tv.setText("2");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63573: //'3'
           tv.setText("3");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63574: //'4'
           tv.setText("4");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63575: //'5'
           tv.setText("5");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63576: //'6'
           tv.setText("6");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63577: //'7'
           tv.setText("7");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63584: //'8'
           tv.setText("8");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63585: //'9'
           tv.setText("9");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63586: //'-'
           tv.setText("-");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63587: //'/'
           tv.setText("/");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63588: //':'
           tv.setText(":");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63589: //';'
           tv.setText(";");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63590: //'('
           tv.setText("(");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63591: //')'
           tv.setText(")");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63592: //'$'
           tv.setText("$");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63593: //'&'
           tv.setText("&");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63600: //'@'
           tv.setText("@");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63601: //'"'
           // The double quote needs an escape inside the Java literal; the backslash key below
           // likewise writes two backslashes for one character.
           tv.setText("\"");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       
       //Other means of punctuating.
       case 63602: //'.'
           tv.setText(".");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63603: //','
           tv.setText(",");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63604: //'?'
           tv.setText("?");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63605: //'!'
           tv.setText("!");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63606: //'''
           tv.setText("'");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       
       //More punctuational/operational symbols
       case 63607: //'['
           tv.setText("[");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63608: //']'
           tv.setText("]");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63609: //'{'
           tv.setText("{");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63616: //'}'
           tv.setText("}");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63617: //'#'
           tv.setText("#");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63618: //'%'
           tv.setText("%");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63619: //^
           tv.setText("^");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63620: //*
           tv.setText("*");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63621: //+
           tv.setText("+");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63622: //=
           tv.setText("=");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63623: //'_'
           tv.setText("_");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63624: //'\'
           tv.setText("\\");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63625: //'|'
           tv.setText("|");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       
       case 63632: //'~'
           tv.setText("~");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63633: //'<'
           tv.setText("<");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63634: //'>'
           tv.setText(">");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63635: //'€'
           // Non-ASCII labels are written as Unicode escapes that match the characters in the case
           // comments.
           tv.setText("\u20ac");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63636: //'£'
           tv.setText("\u00a3");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63637: //'¥'
           tv.setText("\u00a5");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63638: //•
           tv.setText("\u2022");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_lower));
           break;
       case 63639: //Space bar.
           // The space bar gets no text, only the space icon with the usual quarter-height top
           // padding.
           tv.setCompoundDrawablesWithIntrinsicBounds(null, res.getDrawable(R.drawable.sym_keyboard_feedback_space), null, null);
              tv.setPadding(0, height/4, 0, 0);
              break;
       
       // From here some characters already seen in the lower groups ('+', '-', digits, brackets)
       // appear again under other codes, now at the upper text size. The code, not the character,
       // decides the size and the background group.
       case 63640: //'+'
           tv.setText("+");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63641: //'-'
           tv.setText("-");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       
       case 63744: //'*'
           tv.setText("*");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63745: //'/'
           tv.setText("/");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63746: //'^'
           tv.setText("^");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63747: //'='
           tv.setText("=");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63748: //'('
           tv.setText("(");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63749: //')'
           tv.setText(")");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63750: //'$'
           tv.setText("$");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63751: //'%'
           tv.setText("%");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63752: //'°'
           tv.setText("\u00b0");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63753: //'''
           tv.setText("'");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
      
       // Digits appear a second time under 63760 to 63769, separate from the 63570 to 63585 codes
       // above.
       case 63760: //'0'
           tv.setText("0");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63761: //'1'
           tv.setText("1");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63762: //'2'
           tv.setText("2");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63763: //'3'
           tv.setText("3");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63764: //'4'
           tv.setText("4");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63765: //'5'
           tv.setText("5");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63766: //'6'
           tv.setText("6");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63767: //'7'
           tv.setText("7");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63768: //'8'
           tv.setText("8");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63769: //'9'
           tv.setText("9");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       
       case 63777: //'['
           tv.setText("[");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63778: //']'
           tv.setText("]");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63779: //'{'
           tv.setText("{");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63780: //'}'
           tv.setText("}");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63781: //'<'
           tv.setText("<");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63782: //'>'
           tv.setText(">");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63783: //','
           tv.setText(",");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63784: //'.'
           tv.setText(".");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63785: //'∫'
           tv.setText("\u222b");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63792: //'∑'
           tv.setText("\u2211");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63793: //'√'
           tv.setText("\u221a");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63794: //'∞'
           tv.setText("\u221e");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63795: //'θ'
           tv.setText("\u03b8");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63796: //'π'
           tv.setText("\u03c0");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63797: //'!'
           tv.setText("!");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63798: //'?'
           tv.setText("?");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63799: //'@'
           tv.setText("@");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63800: //'#'
           tv.setText("#");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63801: //'&'
           tv.setText("&");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63808: //'|'
           tv.setText("|");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63809: //':'
           tv.setText(":");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63810: //';'
           tv.setText(";");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63811: //'"'
           tv.setText("\"");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63812: //'_'
           tv.setText("_");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63813: //'α'
           tv.setText("\u03b1");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63814: //'β'
           tv.setText("\u03b2");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63815: //'γ'
           tv.setText("\u03b3");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63816: //'ε'
           tv.setText("\u03b5");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63817: //'λ'
           tv.setText("\u03bb");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63824: //'µ'
           tv.setText("\u00b5");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63825: //'σ'
           tv.setText("\u03c3");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63826: //'τ'
           tv.setText("\u03c4");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63827: //'φ'
           tv.setText("\u03c6");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63828: //'ω'
           tv.setText("\u03c9");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63829: //'Δ'
           tv.setText("\u0394");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63830: //'∇'
           tv.setText("\u2207");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63831: //'∂'
           tv.setText("\u2202");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63832: //'Å'
           tv.setText("\u212b");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63833: //'Ω'
           tv.setText("\u03a9");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63840: //'†'
           tv.setText("\u2020");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63841: //'→'
           tv.setText("\u2192");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63842: //'⇌'
           tv.setText("\u21cc");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63843: //'∀'
           tv.setText("\u2200");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63844: //'∃'
           tv.setText("\u2203");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63845: //'∪'
           tv.setText("\u222a");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63846: //'∩'
           tv.setText("\u2229");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63847: //'ℵ'
           tv.setText("\u2135");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63848: //'℘'
           tv.setText("\u2118");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63849: //'♀'
           tv.setText("\u2640");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63856: //'♂'
           tv.setText("\u2642");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63857: //'⊕'
           tv.setText("\u2295");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63858: //'⊗'
           tv.setText("\u2297");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       
       case 63859: //'δ'
           tv.setText("\u03b4");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63860: //'ζ'
           tv.setText("\u03b6");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63861: //'η'
           tv.setText("\u03b7");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63862: //'κ'
           tv.setText("\u03ba");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63863: //'ν'
           tv.setText("\u03bd");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63864: //'ξ'
           tv.setText("\u03be");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63865: //'ρ'
           tv.setText("\u03c1");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63872: //'υ'
           tv.setText("\u03c5");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63873: //'χ'
           tv.setText("\u03c7");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63874: //'ψ'
           tv.setText("\u03c8");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63875: //'Γ'
           tv.setText("\u0393");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63876: //'Θ'
           tv.setText("\u0398");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63877: //'Λ'
           tv.setText("\u039b");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63878: //'Ξ'
           tv.setText("\u039e");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63879: //'Π'
           tv.setText("\u03a0");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63880: //'Υ'
           tv.setText("\u03a5");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       case 63881: //'Φ'
           tv.setText("\u03a6");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;
       
       case 63888: //'Ψ'
           tv.setText("\u03a8");
           tv.setTextSize(res.getDimension(R.dimen.key_key_text_size_upper));
           break;

       // Unlisted codes get no text or icon from this method, though the text-color steps below
       // still run.
       default:
           break;
       
   }
   // Every label is given black text first.
   if(tv.getText() !=null){
       tv.setTextColor(Color.BLACK);
   }
   // The '123!?' key, which has a dark grey background in createKeyFromXml and onPressed, is
   // switched to white text when getText() equals that string.
   if(tv.getText().equals("123!?")){
       tv.setTextColor(Color.WHITE);
   }
   return tv;
}





/**
 * Key subclass whose press and release handlers re-render the key's face with a tinted or plain
 * background and move the shared shift state. As a static nested class it has no link to a
 * keyboard instance; it reads the outer class's static res, shiftState and screenDensity instead.
 */
static class WAKey extends Keyboard.Key {

    /**
     * Set only through setShiftKey, which the keyboard constructor calls for the key at the shift
     * index; it changes how onReleased behaves.
     */
    private boolean isShiftKey;
    public static boolean belongstoLowerKeyboard;
    
    /**
     * Created by createKeyFromXml from one key element; the base class reads the codes, size and
     * other attributes from the parser.
     */
    public WAKey(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
        super(res, parent, x, y, parser);
    }
    
    /**
     * Marks this key as the shift key. The keyboard constructor calls it once, and nothing in this
     * class clears the flag.
     */
    void setShiftKey() {
        isShiftKey = true;
    }

    /**
     * Redraws the key's icon with its pressed background and updates the shift state.
     */
        @Override
        public void onPressed() {
        	// Builds a new text view, chooses the tinted version of the key's background, applies
        	// shift changes for letter and shift codes, then replaces icon with a newly rendered
        	// bitmap. The base onPressed is not called from here.
        	TextView tv = WAKeyboardPairView_kindlefire.create_textView();

        	 switch(codes[0]){
                   // Go stays orange when pressed, with no tinted variant. Every other listed key
                   // switches to the _tinted version of its normal background.
                   case 66: //Go
                    //Orange.
                    tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_orange));
                    break;
                    // The shift code 100025 is not in this group; it is handled near the end
                    // together with its state change.
                    case 67: //Backspace
                    case 100003: //123!?
                    case 100010: //microphone
                    case 1000022: //Keyboard dismissal key.
                    //Dark grey.
                    tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_darkgrey_tinted));
                    break;
                    case 10020: //'2abc'
                    tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_darkgrey_tinted));
                    break;
                    case 10030: //'3abc'
                    tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_darkgrey_tinted));
                    break;

                    //Lowercase letters.
                    case 63488:
                    case 63489:
                    case 63490:
                    case 63491:
                    case 63492:
                    case 63493:
                    case 63494:
                    case 63495:
                    case 63496:
                    case 63497:
                    case 63504:
                    case 63505:
                    case 63506:
                    case 63507:
                    case 63508:
                    case 63509:
                    case 63510:
                    case 63511:
                    case 63512:
                    case 63513:
                    case 63520:
                    case 63521:
                    case 63522:
                    case 63523:
                    case 63524:
                    case 63525:
                    //Light grey.
                    tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_lightgrey_tinted));
                    break;

                    //Uppercase letters.
                    case 63526:
                    case 63527:
                    case 63528:
                    case 63529:
                    case 63536:
                    case 63537:
                    case 63538:
                    case 63539:
                    case 63540:
                    case 63541:
                    case 63542:
                    case 63543:
                    case 63544:
                    case 63545:
                    case 63552:
                    case 63553:
                    case 63554:
                    case 63555:
                    case 63556:
                    case 63557:
                    case 63558:
                    case 63559:
                    case 63560:
                    case 63561:
                    case 63568:
                    case 63569:
                    tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_lightgrey_tinted));
                    //A single shift applies to one uppercase letter only.
                    if(shiftState == SHIFT_ON){
                        // Only SHIFT_ON is cleared, so SHIFT_LOCKED survives and caps lock carries
                        // on across letters. The state is written directly, bypassing setShifted,
                        // so the shift key's icon and on flag stay as they were.
                        shiftState = SHIFT_OFF;
                    }
                    break;

                    //Numeric and punctuation keys.
                    case 63570:
                    case 63571:
                    case 63572:
                    case 63573:
                    case 63574:
                    case 63575:
                    case 63576:
                    case 63577:
                    case 63584:
                    case 63585:
                    case 63586:
                    case 63587:
                    case 63588:
                    case 63589:
                    case 63590:
                    case 63591:
                    case 63592:
                    case 63593:
                    case 63600:
                    case 63601:
                    case 63602:
                    case 63603:
                    case 63604:
                    case 63605:
                    case 63606:
                    tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_lightgrey_tinted));
                    break;

                    //More punctuational/operational symbols.
                    case 63607:
                    case 63608:
                    case 63609:
                    case 63616:
                    case 63617:
                    case 63618:
                    case 63619:
                    case 63620:
                    case 63621:
                    case 63622:
                    case 63623:
                    case 63624:
                    case 63625:
                    case 63632:
                    case 63633:
                    case 63634:
                    case 63635:
                    case 63636:
                    case 63637:
                    case 63638:
                    tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_lightgrey_tinted));
                    break;
                    case 63639: //Space bar.
                    tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_lightgrey_tinted));
                    break;

                    //Symbolic keys of the upper keyboard.
                    case 63640:
                    case 63641:
                    case 63744:
                    case 63745:
                    case 63746:
                    case 63747:
                    case 63748:
                    case 63749:
                    case 63750:
                    case 63751:
                    case 63752:
                    case 63753:
                    case 63760:
                    case 63761:
                    case 63762:
                    case 63763:
                    case 63764:
                    case 63765:
                    case 63766:
                    case 63767:
                    case 63768:
                    case 63769:
                    case 63777:
                    case 63778:
                    case 63779:
                    case 63780:
                    case 63781:
                    case 63782:
                    case 63783:
                    case 63784:
                    case 63785:
                    case 63792:
                    case 63793:
                    case 63794:
                    case 63795:
                    case 63796:
                    tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_lightgrey_tinted));
                    break;
                    case 63797:
                    case 63798:
                    case 63799:
                    case 63800:
                    case 63801:
                    case 63808:
                    case 63809:
                    case 63810:
                    case 63811:
                    case 63812:
                    case 63813:
                    case 63814:
                    case 63815:
                    case 63816:
                    case 63817:
                    case 63824:
                    case 63825:
                    case 63826:
                    case 63827:
                    case 63828:
                    case 63829:
                    case 63830:
                    case 63831:
                    case 63832:
                    case 63833:
                    case 63840:
                    case 63841:
                    case 63842:
                    tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_lightgrey_tinted));
                    break;
                    case 63843:
                    case 63844:
                    case 63845:
                    case 63846:
                    case 63847:
                    case 63848:
                    case 63849:
                    case 63856:
                    case 63857:
                    case 63858:
                    case 63859:
                    case 63860:
                    case 63861:
                    case 63862:
                    case 63863:
                    case 63864:
                    case 63865:
                    case 63872:
                    case 63873:
                    case 63874:
                    case 63875:
                    case 63876:
                    case 63877:
                    case 63878:
                    case 63879:
                    case 63880:
                    case 63881:
                    case 63888:
                    tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_lightgrey_tinted));
                    break;

                    case 100000: //Shift up-arrow.
                    case 100001: //'∫∞'
                    case 100011: //'[ ]'
                        tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_darkgrey_tinted));
                        break;
                    case 100002: //'#+='
                    case 100020: //'ABC'
                        tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_darkgrey_tinted));
                        break;
                    case 100021: //'123'
                        tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_darkgrey_tinted));
                        break;

                    case 100025: //Off shift for the lower-case alphabet keys.
                        // Pressing the unshifted shift key moves off to single shift; a state that
                        // is already on or locked stays where it is.
                        if(shiftState == SHIFT_OFF){
                            shiftState = SHIFT_ON;
                        }
                         
                        tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_darkgrey_tinted));
                    break;
                    case 100026: //On shift. Pressing it again either locks the shift or turns it off.
                        // The two checks run in this order so that one press moves one step.
                        // Locked goes to off, and the second check then sees off and does nothing;
                        // single shift goes to locked. With the checks swapped, single shift would
                        // become locked and then off in a single press. From off, neither check
                        // changes anything.
                        if(shiftState == SHIFT_LOCKED){
                            shiftState = SHIFT_OFF;
                        }
                        
                        if(shiftState == SHIFT_ON){
                            shiftState = SHIFT_LOCKED;
                        }
                        
                        tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_darkgrey_tinted));
                    break;
                 default:
                  break;
             }
             // Re-rendered from the key's codes and its density-scaled size, so the label stays
             // the same while the background shows the pressed tint.
             icon = WAKeyboard_kindlefire.keyboard_icon_drawable(codes, (int)(screenDensity * width), (int)(screenDensity * height), tv);
        }
    
        @Override
        public void onReleased(boolean inside) {
        	// Mirrors onPressed with the untinted backgrounds. It changes no shift state and only
        	// reads it to colour 100026, then re-renders icon and finishes the release.
        	TextView tv = WAKeyboardPairView_kindlefire.create_textView();
            //Set appropriate backgrounds for each key.
                 switch(codes[0]){
                   case 66: //Go
                   //Orange.
                   tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_orange));
                   break;
                   // Here 100025 returns to dark grey with the other control keys, while 100003 is
                   // grouped further down with the mode-switch keys.
                   case 67: //Backspace
                   case 100010: //microphone
                   case 100025: //Shift
                   case 1000022: //Keyboard dismissal key.
                  //Dark grey for miscellaneous keys.
                   tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_darkgrey));
                   break;
                   case 10020: //'2abc'
                   tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_darkgrey));
                   break;
                   case 10030: //'3abc'
                   tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_darkgrey));
                   break;

                   //Lowercase letters.
                   case 63488:
                   case 63489:
                   case 63490:
                   case 63491:
                   case 63492:
                   case 63493:
                   case 63494:
                   case 63495:
                   case 63496:
                   case 63497:
                   case 63504:
                   case 63505:
                   case 63506:
                   case 63507:
                   case 63508:
                   case 63509:
                   case 63510:
                   case 63511:
                   case 63512:
                   case 63513:
                   case 63520:
                   case 63521:
                   case 63522:
                   case 63523:
                   case 63524:
                   case 63525:
                   //Light grey for lower-case alphabet.
                    tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_lightgrey));
                   break;

                   //Uppercase letters.
                   case 63526:
                   case 63527:
                   case 63528:
                   case 63529:
                   case 63536:
                   case 63537:
                   case 63538:
                   case 63539:
                   case 63540:
                   case 63541:
                   case 63542:
                   case 63543:
                   case 63544:
                   case 63545:
                   case 63552:
                   case 63553:
                   case 63554:
                   case 63555:
                   case 63556:
                   case 63557:
                   case 63558:
                   case 63559:
                   case 63560:
                   case 63561:
                   case 63568:
                   case 63569:
                    tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_lightgrey));
                   break;

                   //Numeric and punctuation keys.
                   case 63570:
                   case 63571:
                   case 63572:
                   case 63573:
                   case 63574:
                   case 63575:
                   case 63576:
                   case 63577:
                   case 63584:
                   case 63585:
                   case 63586:
                   case 63587:
                   case 63588:
                   case 63589:
                   case 63590:
                   case 63591:
                   case 63592:
                   case 63593:
                   case 63600:
                   case 63601:
                   case 63602:
                   case 63603:
                   case 63604:
                   case 63605:
                   case 63606:
                    tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_lightgrey));
                   break;

                   //More punctuational/operational symbols.
                   case 63607:
                   case 63608:
                   case 63609:
                   case 63616:
                   case 63617:
                   case 63618:
                   case 63619:
                   case 63620:
                   case 63621:
                   case 63622:
                   case 63623:
                   case 63624:
                   case 63625:
                   case 63632:
                   case 63633:
                   case 63634:
                   case 63635:
                   case 63636:
                   case 63637:
                   case 63638:
                    tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_lightgrey));
                   break;
                   case 63639: //Space bar.
                    tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_lightgrey));
                   break;

                   //Symbolic keys of the upper keyboard.
                   case 63640:
                   case 63641:
                   case 63744:
                   case 63745:
                   case 63746:
                   case 63747:
                   case 63748:
                   case 63749:
                   case 63750:
                   case 63751:
                   case 63752:
                   case 63753:
                   case 63760:
                   case 63761:
                   case 63762:
                   case 63763:
                   case 63764:
                   case 63765:
                   case 63766:
                   case 63767:
                   case 63768:
                   case 63769:
                   case 63777:
                   case 63778:
                   case 63779:
                   case 63780:
                   case 63781:
                   case 63782:
                   case 63783:
                   case 63784:
                   case 63785:
                   case 63792:
                   case 63793:
                   case 63794:
                   case 63795:
                   case 63796:
                    // The same static wrapper that the plain res refers to in the other cases,
                    // named here through the outer class.
                    tv.setBackgroundDrawable(WAKeyboard_kindlefire.res.getDrawable(R.drawable.kindle_keyboard_lightgrey));
                    break;
                   case 63797:
                   case 63798:
                   case 63799:
                   case 63800:
                   case 63801:
                   case 63808:
                   case 63809:
                   case 63810:
                   case 63811:
                   case 63812:
                   case 63813:
                   case 63814:
                   case 63815:
                   case 63816:
                   case 63817:
                   case 63824:
                   case 63825:
                   case 63826:
                   case 63827:
                   case 63828:
                   case 63829:
                   case 63830:
                   case 63831:
                   case 63832:
                   case 63833:
                   case 63840:
                   case 63841:
                   case 63842:
                    tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_lightgrey));
                    break;
                   case 63843:
                   case 63844:
                   case 63845:
                   case 63846:
                   case 63847:
                   case 63848:
                   case 63849:
                   case 63856:
                   case 63857:
                   case 63858:
                   case 63859:
                   case 63860:
                   case 63861:
                   case 63862:
                   case 63863:
                   case 63864:
                   case 63865:
                   case 63872:
                   case 63873:
                   case 63874:
                   case 63875:
                   case 63876:
                   case 63877:
                   case 63878:
                   case 63879:
                   case 63880:
                   case 63881:
                   case 63888:
                    tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_lightgrey));
                    break;

                   case 100000: //Shift up-arrow.
                   case 100001: //'∫∞'
                   case 100011: //'[ ]'
                   case 100002: //'#+='
                   case 100003: //123!?
                   case 100020: //'ABC'
                   case 100021: //'123'
                   tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_darkgrey));
                   break;
                   case 100026: //Shift key, shifted.
                       // Unlike createKeyFromXml, off is handled here too: off and single shift
                       // both give dark grey, and only caps lock gives orange, matching the state
                       // set during the press just before.
                       switch(shiftState){
                           case SHIFT_OFF:
                           case SHIFT_ON:
                               //Dark grey.
                               tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_darkgrey));
                               break;
                           case SHIFT_LOCKED:
                               //Orange while caps lock is on.
                               tv.setBackgroundDrawable(res.getDrawable(R.drawable.kindle_keyboard_orange));
                               break;
                           default:
                        	   break;
                       }
                   break;
                   default:
                   break;
              }
              // Rendered as in onPressed, but with the untinted background chosen above.
              icon = WAKeyboard_kindlefire.keyboard_icon_drawable(codes, (int)(screenDensity * width), (int)(screenDensity * height), tv);

       // The shift key only flips its pressed flag and skips the base release, which leaves its on
       // flag to setShifted and shiftLongPressed. Every other key goes through
       // Keyboard.Key.onReleased.
       if (isShiftKey) {
          pressed = !pressed;
       } else {
          super.onReleased(inside);
       }
}

    }

}
