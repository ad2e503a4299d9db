/*
 * A Dialog whose nested Builder collects an optional title, message or content view, plus up to
 * two buttons with listeners. Calling create then inflates the course-apps layout and fills in
 * whichever parts were set. It hides each button whose text is null and applies the application's
 * Roboto typeface when that has been loaded. The constructors only pass through to Dialog, and
 * create uses the themed one.
 */
package com.fenvetra.android.alpha.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.WolframAlphaApplication;

public class CustomDialog_CourseApps extends Dialog {

   public CustomDialog_CourseApps(Context context, int theme) {
      super(context, theme);
   }

   public CustomDialog_CourseApps(Context context) {
      super(context);
   }

   /**
    * Helper class for creating a custom dialog
    */
   public static class Builder {

      /**
       * Every field starts null. In create, a null text leaves that part out, and a null listener
       * leaves that button without a click handler from this code.
       */
      private Context context;
      private String title;
      private String message;
      private String positiveButtonText;
      private String negativeButtonText;
      private View contentView;
      private DialogInterface.OnClickListener positiveButtonClickListener;
      private DialogInterface.OnClickListener negativeButtonClickListener;

      public Builder(Context context) {
         this.context = context;
      }

      /**
       * Set the content message
       */
      public Builder setMessage(String message) {
         this.message = message;
         return this;
      }

      /**
       * Set the content message from a resource id
       */
      public Builder setMessage(int message) {
         // getText returns a CharSequence. The cast to String throws ClassCastException if the
         // resource text carries styling, for which Android returns a spanned type.
         this.message = (String) context.getText(message);
         return this;
      }

      /**
       * Set the dialog title from a resource id
       */
      public Builder setTitle(int title) {
         this.title = (String) context.getText(title);
         return this;
      }

      /**
       * Set the dialog title
       */
      public Builder setTitle(String title) {
         this.title = title;
         return this;
      }

      /**
       * Set the dialog view
       */
      public Builder setContentView(View v) {
         this.contentView = v;
         return this;
      }

      /**
       * Set the positive button text from a resource id, and its listener
       */
      public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
         // Same String cast as setMessage(int). The listener is stored alongside the text and is
         // only wired up when the text is non-null.
         this.positiveButtonText = (String) context.getText(positiveButtonText);
         this.positiveButtonClickListener = listener;
         return this;
      }

      /**
       * Set the positive button text and its listener
       */
      public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
         this.positiveButtonText = positiveButtonText;
         this.positiveButtonClickListener = listener;
         return this;
      }

      /**
       * Mirrors setPositiveButton(int, ...) for the cancel button, using the same String cast on
       * the resource text.
       */
      public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
         this.negativeButtonText = (String) context.getText(negativeButtonText);
         this.negativeButtonClickListener = listener;
         return this;
      }

      public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
         this.negativeButtonText = negativeButtonText;
         this.negativeButtonClickListener = listener;
         return this;
      }

      /**
       * Builds a new dialog on each call from the builder's current fields, so a builder can be
       * reused. When both a message and a content view are set, only the message is used. The
       * content view replaces the layout's content area only when no message was given.
       */
      public CustomDialog_CourseApps create() {
         LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         // instantiate the dialog with the custom Theme
         final CustomDialog_CourseApps dialog = new CustomDialog_CourseApps(context, R.style.DialogTheme);
         // Must come before any content is added. Android throws if a window feature is requested
         // after content exists.
         dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         View layout = inflater.inflate(R.layout.customdialog_courseapps, null);
         dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
         // set the dialog title
         if (title != null) {
            // The title row is made visible only when a title was set. Otherwise it keeps the
            // visibility declared in the layout file.
            layout.findViewById(R.id.title_courseapps_linearlayout).setVisibility(View.VISIBLE);
            ((TextView) layout.findViewById(R.id.title_courseapps)).setText(title);
         }

         // set the confirm button
         if (positiveButtonText != null) {
            ((Button) layout.findViewById(R.id.positiveButton_courseapps)).setText(positiveButtonText);
            // The shared typeface may still be null. In that case the button keeps the layout's
            // default font.
            if (WolframAlphaApplication.font_Roboto_Regular != null) {
               ((Button) layout.findViewById(R.id.positiveButton_courseapps)).setTypeface(WolframAlphaApplication.font_Roboto_Regular);
            }
            
            // Without a listener the button still shows, but this code attaches no handler to it.
            if (positiveButtonClickListener != null) {
               ((Button) layout.findViewById(R.id.positiveButton_courseapps)).setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                     // The dialog is not dismissed here. The listener gets the dialog and
                     // BUTTON_POSITIVE, and must call dismiss itself if the dialog should close.
                     positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                  }
               });
            }
         } else {
            // if no confirm button just set the visibility to GONE
            layout.findViewById(R.id.positiveButton_courseapps).setVisibility(View.GONE);
         }
         // set the cancel button
         if (negativeButtonText != null) {
            ((Button) layout.findViewById(R.id.negativeButton_courseapps)).setText(negativeButtonText);
            if (WolframAlphaApplication.font_Roboto_Regular != null) {
               ((Button) layout.findViewById(R.id.negativeButton_courseapps)).setTypeface(WolframAlphaApplication.font_Roboto_Regular);
            }
            if (negativeButtonClickListener != null) {
               ((Button) layout.findViewById(R.id.negativeButton_courseapps)).setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                     // Same as the positive button: passes BUTTON_NEGATIVE and leaves dismissing
                     // to the listener.
                     negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                  }
               });
            }
         } else {
            // if no cancel button just set the visibility to GONE
            layout.findViewById(R.id.negativeButton_courseapps).setVisibility(View.GONE);
         }
         // set the content message
         if (message != null) {
            ((TextView) layout.findViewById(R.id.message_courseapps)).setText(message);
            // Same null check on the shared typeface as for the buttons, applied to the message
            // text.
            if (WolframAlphaApplication.font_Roboto_Regular != null) {
               ((TextView) layout.findViewById(R.id.message_courseapps)).setTypeface(WolframAlphaApplication.font_Roboto_Regular);
            }
            
         } else if (contentView != null) {
            // if no message set
            // add the contentView to the dialog body
            ((LinearLayout) layout.findViewById(R.id.content_courseapps)).removeAllViews();
            ((LinearLayout) layout.findViewById(R.id.content_courseapps)).addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
         }
         dialog.setContentView(layout);
         // The dialog is returned unshown. The caller must call show() on it.
         return dialog;
      }
   }
}
