/*
 * Fills in the secure footer of the browser fragment. It wires the info button to open the shared
 * secure-info dialog and shows the card brand and bank logos taken from the fragment's payment
 * details and session values. initViews must run with the inflated root view before the logos
 * appear, because each show method looks up its ImageView in that root. updateStateText keeps the
 * latest text for each progress event in fields of this object.
 */
package in.dortarix.godel.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import in.dortarix.godel.R;
import in.dortarix.godel.core.EventType;
import in.dortarix.godel.ui.dialog.DortarixSafeDialogManager;
import in.dortarix.godel.util.DortarixLogger;
import in.dortarix.godel.util.SessionInfo;

public class DortarixSecureFooter {
	
	private final String tag = DortarixSecureFooter.class.getName();
	DortarixBrowserFragment browserFragment;
	/**
	 * Starts with a default until a WAITING_FRAGMENT event supplies other text.
	 */
	private String waitingText = "Waiting...";
	private String acsStateText;
	private String smsStateText;
	private String otpStateText;
	private String receivedOtp;
	private String manualOtpStateText;
	
	public DortarixSecureFooter(DortarixBrowserFragment browserFragment) {
		this.browserFragment = browserFragment;
	}
	
	public void initViews(View rootView) {
		ImageButton appInfo = (ImageButton) rootView.findViewById(R.id.dortarix_secure_info);
		appInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
				// getInstance reuses any existing manager, so this fragment is bound only when no
				// manager exists yet.
				DortarixSafeDialogManager.getInstance(browserFragment).show();
            }
        });
		
		showCardBrand(rootView);
		showBankImage(rootView);
	}
	
	public void showCardBrand(View rootView) {
		// String.valueOf gives the brand's text form; a name that matches none of the names in
		// getCardBrandDrawable ends in the log branch below.
		String cardBrand = String.valueOf(browserFragment.getPaymentDetails().getCardBrand());

		if (cardBrand != null) {
			ImageView cardLogo = (ImageView) rootView.findViewById(R.id.card_brand);
			// The lookup runs twice, once to test and once to set. The logo is only made visible
			// when a drawable is found, so an unknown brand leaves the view as the layout declared
			// it.
			if (getCardBrandDrawable(cardBrand) != 0) {
				cardLogo.setImageResource(getCardBrandDrawable(cardBrand));
                cardLogo.setVisibility(View.VISIBLE);
			}
			else {
				DortarixLogger.log(tag, "CardBrand image not found for " + cardBrand);
			}
		} else {
			DortarixLogger.log(tag, "CardBrand is null");
		}

	}

	private int getCardBrandDrawable(String cardBrand) {
		// Matching is exact and case sensitive: "VISA" gives the Visa drawable, while "Visa" falls
		// through every test to 0, which callers treat as not found.
		return cardBrand.equals("VISA") ? R.drawable.dortarix_vbv : cardBrand.equals("MASTERCARD") ? R.drawable.dortarix_mastercard : cardBrand.equals("MAESTRO") ? R.drawable.dortarix_maestro : cardBrand.equals("DINERSCLUB") ? R.drawable.dortarix_diners_club : cardBrand.equals("DISCOVER") ? R.drawable.dortarix_discover : cardBrand.equals("JCB") ? R.drawable.dortarix_jcb : cardBrand.equals("AMEX")? R.drawable.dortarix_amex : 0;
	}

	public void showBankImage(View rootView) {
		String bank = browserFragment.getPaymentDetails().getBank();
		String bankImageName = SessionInfo.getInstance().getSessionValue("bankImage");
		DortarixLogger.log(tag, "Bank Image - "+bankImageName);

		// Only the bank's presence is checked here; the logo itself is chosen by the session's
		// bankImage value, not by the bank string.
		if (bank != null){
			ImageView bankLogo = (ImageView) rootView.findViewById(R.id.bank);
			// The name is built from the session's bankImage value, e.g. "HDFC" gives
			// "dortarix_hdfc". A null value gives "dortarix_null".
			int ImageSourceId = getDrawableIdByName("dortarix_" + bankImageName);
			// Resources.getIdentifier returns 0 when no drawable has that name, and the view is
			// then left untouched.
			if (ImageSourceId != 0) {
				bankLogo.setImageResource(ImageSourceId);
                bankLogo.setVisibility(View.VISIBLE);
			}
		} else {
			DortarixLogger.log(tag, "Bank is null");
		}

	}

	private int getDrawableIdByName(String drawableName) {
		Context context = browserFragment.getBrowserContext();
		// Lowercasing happens here, so a session value "HDFC" is looked up as "dortarix_hdfc"
		// among the drawables of the context's own package.
		int imgSource = context.getResources().getIdentifier(drawableName.toLowerCase(), "drawable", context.getPackageName());
		DortarixLogger.log(tag, "Returning Image Source - "+imgSource);
		return imgSource;
	}

	public void updateStateText(String eventName, String value) {
		// valueOf throws IllegalArgumentException for a name that is not an EventType constant and
		// NullPointerException for null, so callers must pass exact constant names.
		EventType eventType = EventType.valueOf(eventName);
		switch(eventType) {
			case WAITING_FRAGMENT:
				waitingText = value;
				break;
			case REACHED_ACS_STATE:
				acsStateText = value;
				break;
			case REACHED_SEND_SMS_STATE:
				smsStateText = value;
				break;
			case REACHED_OTP_STATE:
				otpStateText = value;
				break;
			case RECEIVED_OTP:
				receivedOtp = value;
				break;
			case REACHED_MANUAL_OTP_STATE:
				manualOtpStateText = value;
				break;
			// Other event types are accepted but change nothing.
			default:
				break;
		}
	}
}
