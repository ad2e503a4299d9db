package com.fenvetra.android.alpha;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;
import com.google.android.vending.licensing.ServerManagedPolicy;
import com.fenvetra.android.alpha.activity.WolframAlpha;
import com.fenvetra.android.alpha.view.CustomDialog_CourseApps;

public class LicenseCheck {
    // Placeholder salt; supply the app's own 20 random bytes.
    private final byte[] SALT = new byte[] {0, 0, 0, 0, 0, 0, 0,
	    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

    /**
     * Static, so each new LicenseCheck replaces the previous checker, and destroy() releases only
     * the most recently built one.
     */
    private static LicenseChecker mChecker;
    private LicenseCheckerCallback mLicenseCheckerCallback;
    private Activity activity;
    private WolframAlphaApplication app;
    /**
     * Set by assign_BASE64_PUBLIC_KEYs; it stays null when the package name matches none of the
     * listed names, and is passed to the LicenseChecker unchanged.
     */
    private String BASE64_PUBLIC_KEY;

    /**
     * Milliseconds; each delayed finish closes the activity 2 seconds after it is posted.
     */
    private final int DELAY_TIME = 2000;

    public LicenseCheck(Activity activity) {
	app = WolframAlphaApplication.getWolframAlphaApplication();
	this.activity = activity;
	// The key must be assigned before the LicenseChecker below is built, since the field is read
	// as its constructor argument.
	this.assign_BASE64_PUBLIC_KEYs();
	String deviceId = Settings.Secure.getString(activity.getContentResolver(),
		Settings.Secure.ANDROID_ID);
	// The callback must exist before doCheck runs, because doCheck passes this field to
	// checkAccess.
	mLicenseCheckerCallback = new MyLicenseCheckerCallback();
	mChecker = new LicenseChecker(activity, new ServerManagedPolicy(activity,
		new AESObfuscator(SALT, activity.getPackageName(), deviceId)),
		BASE64_PUBLIC_KEY);

	// Offline case: no check is started, the license flag is cleared and the activity is finished
	// after DELAY_TIME.
	if (app.isOnline()) {
	    this.doCheck();
	} else {
	    app.setLicenseChecked( false );
	    if ( activity instanceof WolframAlpha )
		((WolframAlpha)activity).mainHandler.postDelayed( new Runnable() {

		    @Override
		    public void run() {
			activity.finish();
		    }} , DELAY_TIME );
	}
    }

    /**
     * Releases the checker from the most recent constructor call; does nothing if no LicenseCheck
     * has been built yet.
     */
    public static void destroy() {
	if (mChecker != null)
	    mChecker.onDestroy();
    }

    /**
     * Starts the asynchronous check; the result later reaches allow, dontAllow or applicationError
     * on the stored callback. The retry button calls this again with the same callback.
     */
    private void doCheck() {
	mChecker.checkAccess(mLicenseCheckerCallback);
    }

    /**
     * Compares the package name against a fixed list in order and keeps the key of the first
     * match, so each package built from this code verifies against its own key.
     */
    private void assign_BASE64_PUBLIC_KEYs(){
	if ( activity.getPackageName().equals("com.fenvetra.android.alpha") ){
	    BASE64_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAio8jcJsV3/6p1zRAOPn5JaHhY+jQ0hcwRFltti3bm6S4jevUijyw5d1dBci1XR/1jKCPhw47RDAhS95nBiQLkUXIVM9Hi8tY8Vx1kc6XG+JZIuFt4pInn8JyqFhLOmqcHiw3GLwBszqXSIkc6HvvLnI9H2ks2BJUR8khaE5PDsXAhCK0sJalgueoh2evwtK+q/nLRnje6FDL5h46y+/sOEugrsJPaCZyUdqteUSYVTtm49UHqvoDlcRERfDflPyFT28aI1XsnKOC64OF2qZeSp/ytJbKi46lCJRkNDB2YvT3a57/i9XVB3/1j4BoAaDBed2JhPQUTsp7ibFIHdk5SwIDAQAB";
	}else if ( activity.getPackageName().equals("com.fenvetra.android.algebra") ){
	    BASE64_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjp4UIxSB7+XXqGPOMr/BdjwEEUZZITSuBcI67xC2NesprfL4HoziS4T3rm9p21VYC0Kg0/vSVkG5qfPK72zOw+Hat9BlB5OM9Ak21CcmBiPD5FIWfN5Yy+/HfJNXB/NrEgJLA6Yp3lj+r3NkL7oHbAT2R5AR34m6o4vxKfuxOkJsXuURqeUDRti8Qt3fyVJBa3JCT7abNRSmMmCT/tQKZFpnGDjuYVnsJB0AzEfykNKZc4KbIr04YfHnm2PDagJx2L79bcBg7lHO/jIPHvk/eLfWWEcbQW5tWJp7YroHcmSnJ2oOXUFsS3OBNX9urkw9SPJfnWqhLU/if+O3IjaIsQIDAQAB";
	}else if ( activity.getPackageName().equals("com.fenvetra.android.astronomy") ){
	    BASE64_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApT5EuFpANlfBh6HxBHWdp4xFfx6WE7nT+h5j0Zp0kXT2NubA4bVz2KHi8LGXOA4VoI62an6VGUe/iAF+FjzBwHu8HtN7HEI7LAnkGM5CyXlKV4Ld/okDmQ3Zx/md7Q6xv9MbFIqfkYgGjBH96M1HnjIWfy/3N3B6lhZXAjDwf2hEEliol0QYXcID14OlBDNmaOztvN8azF5LsCBYR9CVn+tmOuUFCGvKHBVmuB4nHK1jW/M63sL/d/i3N6tNRGdApdxwKMgAWs2COunoILXmX5EVgkW3kNsc6Kk154iuiuioWxObIZIJsv3OPBtNFKUP5sjRjQ4bkoj7/iSJ+9md0wIDAQAB";
	}else if ( activity.getPackageName().equals("com.fenvetra.android.calculus") ){
	    BASE64_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA5xr50Z4xoqJVvLCZ2JiBlw5Ivg3OP/MJqlUrHKwO84MdGAcVvK1XBjRtYdSJQ+/cXLZ5hVDV8OIqq0L9vbAhqT5bOMvlq3JRVli6KwBXr9yNm01pvkd6zkY4J/qWBUbRCw98n5iUIwkzpTZELcdJuRRZDf7AJ4N4TFirQqUJ78MTKLOXAy1cPt2Uq8CZnYK8Xw/Kk7v7x4Xk3tKHsy6sMnOhCCg7go3Qmr++48Hw2yNBB9tqW/ADRH8QK0m0lDD0ggVqpkDe2WoQouFdumj2+2xLr3tOT3h2wKUshZtL2gIWxIGXeTWXIlNTlCXnPQNplTeCsjZ/9mi6eUnVMN+h5wIDAQAB";
	}else if ( activity.getPackageName().equals("com.fenvetra.android.chemistry") ){
	    BASE64_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAnXV4JDDpfSzMdi6e0yj5f65DAH7vtpGdMj+UCaHo6AcLKXCAE5jXEHkI2RG25EgbZ/AiAXnrgvsSA7zzs4SMuJye7jVw3ahXMf5RVq9D8vD7lWB+TW3EeJOgZftiGeN4QS8YH7teI4kGiKjOVP06PWkgUa+BPFhM3XTLeZasXAdNF3ak+WZ14y5vVKVLH0/uoEAo2izKKdHMxaSYsyZB3FyZoen1X1V+srW7/om/EkLf+o1JiFTOJ/Ob/Gf+79ddEzQrULT6rQGnkTZq/7n2PQIUr+KOCP/yE8b49hUEwcx+Dqp4c/lP5M0f4O9CIz1V44Cn00l5NJgAGcYEd6MDowIDAQAB";
	}else if ( activity.getPackageName().equals("com.fenvetra.android.discretemath") ){
	    BASE64_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0LJl1Jte8IudvnyQPBk8MmpzLzAMDgdLpwfqlzYbO9b9BZyopYJ66O4AZLBnD9jbfEKnO9HDv1MuUtT90QbSpPFGAJJDWeR7pewrvbxUS7Q9SCVLNza1vP+yZhsvvl1rLcfVzVXeUwrU2g+O4d4/OsP+TRdVPk1oS4dbZVSEyMIps7Qo3E+n2omUkrJrz+cyfwtd9ff1cfVZ84kHaVV7/t1xx0a11jHfxoWqa86xcUfd9sSlSGwYEB1FdD/CeAMp2yia20nJIxpPmaJaCsTYyVKBot+ckvvWLMA/WKVJOrK8/U2G7r7+AtAaZpTjd8+hYQOrZAQALf4jluY8nGxbtwIDAQAB";
	}else if ( activity.getPackageName().equals("com.fenvetra.android.fractals") ){
	    BASE64_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxWMgfilsUjb+qyt6cDxWVK1UgCW7Rf07XacKD2gnDBAD2gWNGreXH10tDTRgHlu5q3u+D4jVfRp3eFsPC47nYAIMeUQyMuQ9euScwWx6A9O/83kjF4sPJZsB/1qS8c0ctuFhadj3p5NFgLbZ/QHWbGWt32e8d/KqqTXUKkG8JqnLJl2Nonnu7p3CReuko2PncAdwqbVAqlogGR9QES93HN18M7MeAgLyafnnVZXj/+y/EiXktVyy4iK78tH0ue3GAjZfR01SkDbzxnx3SVOgKs8y7grv6nbOHSoaaFKwLrTSOtGKSUZwczKWn+CT1Z2+Uk4HoArUf/L9mgFMIltkxwIDAQAB";
	}else if ( activity.getPackageName().equals("com.fenvetra.android.fractions") ){
	    BASE64_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjxfs6tlCSX8D6nbtJ7393xAP5o3uKfOewkrRuQ6dV5KTbzjITvWjxiuzYz1foG2PuOBR7LYrQS05sNDp9t1I0V5cIuq08wWgMgQjA1qKpkbmmY7h39pY0GqD7ZXwl4YK1EhdOkyBshOfAQN2DwFMOSKCh5zgn7D+nYXuRbClmVBucVBjlffmw4L3rcDrD+GucoRqm8qo72pBK55AYkOPnKZP+GOnt8p4Mrrgy0QApp4hbIwCP6paFY6wKNa3uITSftq1iC+C88LDe3W91OiKjwnG1DBEpxznVDU+kj5GHMCg2oJHcwhwKKtfrw2VUsteD+Tn62ageSBgtchXPavbxwIDAQAB";
	}else if ( activity.getPackageName().equals("com.fenvetra.android.linearalgebra") ){
	    BASE64_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAgS35H6LyHWdMjrwTf0GvaFJ0Cx5bUsIGTzX9a54M54jhMgJMp+RuxxIA+EEZ5YQB89o25DYJQDzjufeuUkFNpiilwFblb3udTYaOyzdUppZG1uBDsSnWdf2pFPIqy/X3K7OqBQfy0u6lqkeT15eQqqA3Dr5nNHPFQYb9E4ODFgtHs5BUjxMIciyxuE9EgUzPnhPYsUec3KhdUgQpswA00FzszIs8bkaNuXPWM/P+yFGx+HgKPHXiqkzFQszV693f83nUwlXsi08NtPASr8issFayLrB0z6E8217cvkNe2v+J5Gm3NpzSm/lDQGaDCskTkjgjq8vXZnFkzhZqh7gbKQIDAQAB";
	}else if ( activity.getPackageName().equals("com.fenvetra.android.materials") ){
	    BASE64_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjxQ50dPXkOvq0cu1dOjLr+YNa+d8Jbei7YqZIyK2ysIOW8OhxYPvY0Me8bmwpzpszPKxhDuLy3lb1phMXj/ejaUQ64WT7TaNWjwEH1iy7EHF5etfInQNFkV2RB/DbFqtbsSw1Xh9ziMsZ/UHgXY8VDefo1nWsUUZLxpZhrF7RYdPiZC7h5sHwNBi686D/9CWE19GZ8cu48lMQVLIHJFhc7eFNG6a9QHQNw1qF6q5+G0ynZeFrkw23usETM8gDB5DxvpSdPf44Bbhv4bLdI+Rj3Aut3stJTphxrkdIjeMUDQR8PPOujh3bZvl4eN4PNX7yMlOsT4yn0EBcyJLcS23CwIDAQAB";
	}else if ( activity.getPackageName().equals("com.fenvetra.android.multivarcalculus") ){
	    BASE64_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlNbQAvveZAfUKPT5JcPcqfWt216912EWxcMBWIYRFTJBpD+1DWG5ztcO+q//5zWOPEptEnCryCJqGuOwWY5QBKNn8HYCfPl8IJjQRlB3Wm3qtfbWb2+4HLpzxZWRVdX1u4MYy/CSukV/da+VfUIyVD1C87+HdxFxWtfcI4QaKveg/2xP5g82Z7q2xF5xmeHWCoXBnotrSUGnhjKP6AtSKozzG6PzH0EruM95ic7sl1wd5iZ2KeTNVBFQ6WXVGqBUB5RVjTxmJF4IosSquBvD5VXoGSoG9CgBBjZHWzg35mk9hU3UhcALnyParkgTPijaOK0Zv8eUyPJF3P2n8QN6uQIDAQAB";
	}else if ( activity.getPackageName().equals("com.fenvetra.android.physicsi") ){
	    BASE64_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjFedqqdSoUJCLllmSdocI7pygPth2N6dkuOS/wQsFie2DKexmxozbCT+VOeyKFfVKPtq7IKAY7LIb0NYRfC2bDOWZo2ik6jAIWg9fkvY9vwe/LlvzkzQHNDdUwL0IKQ4m9CuWPnP0BzboFDKyEWGwLLYaHGYaOOWJ5YfvWI4WsKD2qdKwre7hwhdSUDJFFHdz6vNZx+ibLX56JXrXeUfAZe/K1YbYHd/kJea0mLsKljkY0B4g73AVUIb5YBqhGYk9461aezDsYcq01wRVWke7N2+H/HH+qUIX7AutL/E2+S8XzYEnE5u9q1HW5kzFP1jePCOnUg3qOw43F88dgO46QIDAQAB";
	}else if ( activity.getPackageName().equals("com.fenvetra.android.physicsii") ){
	    BASE64_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAhTjSUQraaBhc4mDBfzMZhRx7olZOBaqTyVhElEp/FP/vmgtTvsWMNg8E69rDPJcACc8EU1Hi/g2KW2XOqIxBpZa+1A78M5mSUtSpkXtA3qW2/AaAy0C3+yGh3Y38zVTBAuH9i9SZfzJvSq2hQo/qEySIKb8CJBQPsWju8S9QOQ22+5UbzGbtdONbmyQOrteb2CgaCs7J5s03ZUvvh3eNyGHmCT7CXC6wNiDvFmRwFHrkDIR0+KxTys0K1OF02+fYFHYlFs+yLPkh2kCQU080KXenRJlUsFFhRB3LiZ45jpss2bUS0vs3mc6dYnB95oedhYnGIvioBAD3rL3U7QMtHQIDAQAB";
	}else if ( activity.getPackageName().equals("com.fenvetra.android.prealgebra") ){
	    BASE64_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAndBJ6sXzYI1VFA9oZrNFbOu7w8BM+wGd/f7LcuyELyUchmd8/wnXx+BstBtMJLZQRPiDxrvs9XXAappkfSIuW7ECg+Z+jPsL9tHJZHp13npZwU1CWUsvo3zNWex7JySt5XrFzQx+Lwot1yC4tz/d0lxXcN5wbmSGfGJAA4QHLEAOWRTghW9juEmBuQTpr07ybJ5l5iLJTKA3LfWYSqSm2mNkLaaEY1QRpl7hrQLD60riRjzWA3/8Jq+QEbQ85hqPCbnw32PoiTRaFprjI502YRWIP3nL491dXW4xZ7NVBxa1O0IIV8B3jp2rZ6vi2F5BHewAgyRFojD9/SXFOkT6xwIDAQAB";
	}else if ( activity.getPackageName().equals("com.fenvetra.android.precalculus") ){
	    BASE64_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA5SnZ4LTaTTqGq50ggUFxNCfjfcrj/mlO3jnouZ2e5F93bU5KWCMG4LhEwatYdgVdk5Mi2L1ZbOsRnGgLHvYb6qhPkD7hH5H4mS1jN8dadLS5wEDmtaEsIxVVWhJO3D6tdmt7bY5G9i/wFJ73jzridk04lRRa2LlZMY+BQPQlsC0q8NhgtGriUTwzdwk6qMeJ9FAQfibv/LG/r/262jA/O2zzns3tnAmwMXZ8LrFyr2jymoCZgCPutWqpE1eLREPCODsvjgFPZ0761JtCsH2ObZJ7d+pA0nXOs8A7P+GjdYSiMwI8YJwZF2aTxZmRDgD7wpi7sVTMZx+YSPrqM/yuGwIDAQAB";
	}else if ( activity.getPackageName().equals("com.fenvetra.android.statistics") ){
	    BASE64_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlQc3l6BtIPGHj9hDjSfr+sPfLAZgOBkmhBlYo8PrF9zpSquOrjMvFvocGbUL9KNQ8nE549SZ91cEGx4z7DMtc6+TsLIHRFTT+xh0r15JowGUNjgwJnnOPAIxhqVffFdVAk0iwvM6phaa5tqfJWQQhEAuOzY4Jt6cTsR745wkRNgtZAyuy1OeblUX4C2cBi8Ub+1YEkqawz5f4piefZeeoMOG+1WcTkkj83Qll2G0ZgaVd8bIqXyjg6gtcsfXyEkpHKBIxle5LeFsRxzGfCbCez2SnEn7iRgS8BWcpd81Lt+aEneA4A5TSYVgHpD2yPidU3E9LUqOEVulbw0JZBOuvwIDAQAB";
	}
    }

    protected void showDialog(int id) {
	// Id 1 selects the retry texts and button; any other id, including 0 from displayDialog,
	// selects the purchase variant.
	boolean mRetry = (id == 1);
	CustomDialog_CourseApps.Builder builder = new CustomDialog_CourseApps.Builder( activity )
	.setTitle(R.string.unlicensed_dialog_title)
	.setMessage( mRetry ? R.string.unlicensed_dialog_retry_body : R.string.unlicensed_dialog_body) ;

	// Copied into a final local so the anonymous listener below can capture it.
	final boolean retry = mRetry;
	CustomDialog_CourseApps.Builder customBuilder =
		builder.setPositiveButton( ( mRetry ? R.string.retry_button_license : R.string.buy_button_license ),
			new DialogInterface.OnClickListener() {
		    boolean mRetry = retry;
		    public void onClick(DialogInterface dialog, int which) {
			// Retry reruns the check with the same callback and then dismisses, so a new failing
			// result can post a fresh dialog.
			if (mRetry) {
			    LicenseCheck.this.doCheck();
			    dialog.dismiss();
			} else {
			    // Opens the store page for this package, then closes the activity after DELAY_TIME
			    // if it is a WolframAlpha.
			    Intent marketIntent = new Intent(
				    Intent.ACTION_VIEW,
				    Uri.parse("https://play.google.com/store/apps/details?id="
					    + activity.getPackageName()));
			    activity.startActivity(marketIntent);

			    if ( activity instanceof WolframAlpha )
				((WolframAlpha)activity).mainHandler.postDelayed( new Runnable() {

				    @Override
				    public void run() {
					activity.finish();
				    }} , DELAY_TIME );
			}
		    }
		})
		.setNegativeButton(R.string.quit_button_license, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			// The quit button reports RESULT_OK with an empty Intent to the caller before the
			// delayed finish.
			activity.setResult( Activity.RESULT_OK , new Intent() );

			if ( activity instanceof WolframAlpha )
			    ((WolframAlpha)activity).mainHandler.postDelayed( new Runnable() {

				@Override
				public void run() {
				    activity.finish();
				}} , DELAY_TIME );
		    }
		});
	// Reached only through displayDialog, which posts this call onto the activity's mainHandler.
	Dialog dialog = customBuilder.create();
	dialog.show();
    }

    public void toast( String string ){
	Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
    }

    /**
     * Receives LicenseChecker results; each method returns at once if the activity is finishing,
     * so a closing screen gets no state change, dialog or toast.
     */
    private class MyLicenseCheckerCallback implements LicenseCheckerCallback {

	public void allow(int policyReason) {
	    if (activity.isFinishing())
		return;

	    // LICENSED and RETRY both set the license flag. For example, reason RETRY sets the flag,
	    // posts the animation-stop runnable and shows no dialog.
	    if (policyReason == Policy.LICENSED || policyReason == Policy.RETRY )
		app.setLicenseChecked( true );

	    // Should allow user access.
	    if ( activity instanceof WolframAlpha )
		((WolframAlpha)activity).mainHandler.post( ((WolframAlpha)activity).stopLVLAnimation_restartQuery_runnable );

	    // Any other reason still stops the animation and restarts the query, but then posts the
	    // purchase dialog through displayDialog(false).
	    if ( policyReason != Policy.LICENSED && policyReason != Policy.RETRY )
		displayDialog(false);
	}

	public void dontAllow(int policyReason) {
	    if (activity.isFinishing()) {
		return;
	    }

	    // The flag is cleared before the dialog is posted, so code reading it while the dialog is
	    // open sees the app as unlicensed.
	    app.setLicenseChecked( false );

	    // Should not allow access; offer a retry when the server could not be reached.
	    displayDialog(policyReason == Policy.RETRY);
	}

	public void applicationError(int errorCode) {
	    if (activity.isFinishing()) {
		return;
	    }

	    // Codes not listed in the switch leave the name empty, so the toast then shows no code
	    // name.
	    String errorCode_name = "";

	    switch ( errorCode ){
	    case LicenseCheckerCallback.ERROR_CHECK_IN_PROGRESS :
		errorCode_name = "ERROR_CHECK_IN_PROGRESS";
		break;
	    case LicenseCheckerCallback.ERROR_INVALID_PUBLIC_KEY :
		errorCode_name = "ERROR_INVALID_PUBLIC_KEY";
		break;
	    case LicenseCheckerCallback.ERROR_INVALID_PACKAGE_NAME :
		errorCode_name = "ERROR_INVALID_PACKAGE_NAME";
		break;
	    case LicenseCheckerCallback.ERROR_MISSING_PERMISSION :
		errorCode_name = "ERROR_MISSING_PERMISSION";
		break;
	    case LicenseCheckerCallback.ERROR_NON_MATCHING_UID :
		errorCode_name = "ERROR_NON_MATCHING_UID";
		break;
	    case LicenseCheckerCallback.ERROR_NOT_MARKET_MANAGED :
		errorCode_name = "ERROR_NOT_MARKET_MANAGED";
		break;
	    }

	    // The code name is inserted into the application_error string resource with String.format,
	    // and the result is prefixed with "Error: ".
	    toast( "Error: " + String.format(activity.getString(R.string.application_error), errorCode_name));

	    // After an application error the activity is closed after DELAY_TIME, but only when it is
	    // a WolframAlpha; other activities stay open.
	    if ( activity instanceof WolframAlpha )
		((WolframAlpha)activity).mainHandler.postDelayed( new Runnable() {

		    @Override
		    public void run() {
			activity.finish();
		    }} , DELAY_TIME );
	}
    }

    /**
     * Maps the flag to dialog id 1 or 0 and posts showDialog to mainHandler, so the dialog is
     * built on that handler's thread rather than the callback's. For an activity that is not a
     * WolframAlpha nothing is posted and no dialog appears.
     */
    private void displayDialog( final boolean showRetry ) {
	if ( activity instanceof WolframAlpha )
	    ((WolframAlpha)activity).mainHandler.post(new Runnable() {
		public void run() {
		    LicenseCheck.this.showDialog(showRetry ? 1 : 0 );
		}
	    });
    }
}
