/*
 * Shows the account sign-up form, checks its fields locally and, when all of them pass, opens a
 * progress dialog and hands the values to a SignUpRequestGroup. A Facebook button instead drives a
 * FacebookLoginGroup. Both paths report back through the one tokenListener, which passes a session
 * to ppListener.onGotSession, or turns a failure into a message or a return to the previous
 * screen. The date of birth is entered only through a DatePickerDialog, whose callbacks fill the
 * dateOfBirth string and mYear, and startSubmit later validates both. onCreateView must run before
 * startSubmit or the listener is used, since it finds the views and creates dialogManager.
 */
package com.pelvivio.passport.fragments;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvivio.passport.R;
import com.pelvivio.passport.data.PassportSession;
import com.pelvivio.passport.groups.FacebookLoginGroup;
import com.pelvivio.passport.groups.SignUpRequestGroup;
import com.pelvivio.passport.network.TokenRequest;
import com.pelvivio.passport.server.PassportError;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SignUpFragment extends PassportFragment {

	private EditText emailEdit;
	private EditText firstNameEdit;
	private EditText lastNameEdit;
	private EditText passwordEdit;
	private EditText confirmPwdEdit;
	private EditText dateOfBirthEdit;
	
	/**
	 * Date of birth as day/month/year without zero padding, e.g. "5/3/" plus the year for the 5th
	 * of March. It is the value sent with the sign-up, and the click picker parses it again to
	 * reopen on the last choice.
	 */
	private String dateOfBirth;
	private TextView signUpButton;
	private TextView termsOfUseLinkButton;
	private TextView privacyPolicyLinkButton;
	private TextView facebookLinkButton;
	private TextView signInLinkButton;
	
	/**
	 * Created on the first Facebook click and then kept, so onActivityResult reaches the same
	 * CallbackManager the login was started with.
	 */
	private FacebookLoginGroup mGroup;
	
	public final static String TERMSOFUSELINK = "http://www.signup-service.example/information/terms-of-use.htm"; 
	public final static String PRIVACYPOLICYLINK = "http://www.signup-service.example/information/privacy-policy.htm"; 
	
	
	/**
	 * Shared by the sign-up request and the Facebook login; once the inherited canceled flag is
	 * set, results no longer reach ppListener.
	 */
	private TokenRequest.TokenListener tokenListener = new TokenRequest.TokenListener(){
		
		@Override
		public void onSuccessResponse(PassportSession resp) {

			if(!canceled){
				dialogManager.closeDialog();
				ppListener.onGotSession(resp);
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// The dialog is closed before the canceled check, so an error after a cancel still
			// dismisses it, while a late success changes nothing.
			dialogManager.closeDialog();
			if(!canceled){
				if(error instanceof PassportError){
					PassportError pErr = (PassportError) error;
					
					// The error code picks the outcome: "Login" goes back with the error, and any
					// other code, such as "decline_email" from FacebookLoginGroup, is shown
					// through its description.
					if("cancel".equals(pErr.getErrorCode())){
						// canceled by the user, nothing to report
					}else if("Login".equals(pErr.getErrorCode())){
						goBackWithError(pErr); 
					}else{
						sendErrorMessage(new Exception(pErr.getErrorDescription(getContext())));
					}
				}else if(error instanceof NoConnectionError){
					sendErrorMessage(new Exception(getString(R.string.passport_error_offline)));
				}else{
					sendErrorMessage(new Exception(getString(R.string.passport_error_create_account)));
				}
			}
		}
		
	};
	

	
	/**
	 * Keeps the flag in the arguments bundle under FIRST_ONE, which the framework restores when it
	 * recreates the fragment.
	 */
	public static SignUpFragment newInstance(boolean firstOne){
		SignUpFragment signUpFrag = new SignUpFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("FIRST_ONE", firstOne);

		signUpFrag.setArguments(bundle);
		
		return signUpFrag;
	}

	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.signup_layout, parent,false);
		
		signInLinkButton = (TextView) view.findViewById(R.id.signin_txtview_signup);
		signInLinkButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    // When this is the first screen, sign-in opens as a new fragment created with
			    // false; otherwise null is passed, the same value goBackWithError uses to go back.
			    if(isFirstOne()){
			    	
			    	ppListener.onFragmentChanged(SignInFragment.newInstance(false));
			    }else{
			    	
			    	ppListener.onFragmentChanged(null);		     
			    }
				
			}
		});
		
	    firstNameEdit = (EditText)view.findViewById(R.id.firstname_edtxt);
        lastNameEdit = (EditText)view.findViewById(R.id.lastname_editxt);
		emailEdit = (EditText) view.findViewById(R.id.email_editxt_signup);
		passwordEdit = (EditText) view.findViewById(R.id.pwd_editxt_signup);
		confirmPwdEdit = (EditText) view.findViewById(R.id.confirm_pwd_editxt);
		dateOfBirthEdit = (EditText) view.findViewById(R.id.dob_editxt);
		// Each field's original background is kept in its tag before startSubmit can replace it
		// with a yellow highlight.
		for (EditText edit : new EditText[]{firstNameEdit, lastNameEdit, emailEdit, passwordEdit, confirmPwdEdit, dateOfBirthEdit}) {
			edit.setTag(edit.getBackground());
		}
		// TYPE_NULL keeps the keyboard from editing the date, so the field's text comes only from
		// the picker callbacks.
		dateOfBirthEdit.setInputType(InputType.TYPE_NULL);
		dateOfBirthEdit.setOnEditorActionListener(inputEnterListener);
		

		signUpButton = (TextView) view.findViewById(R.id.signup_button);
		signUpButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				startSubmit();
			}

		});
		
		datePickerDialogSet();
		
		termsOfUseLinkButton = (TextView) view.findViewById(R.id.termsofuse_txtvw);
		privacyPolicyLinkButton = (TextView) view.findViewById(R.id.privacy_txtvw);
		termsOfUseLinkButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setData(Uri.parse(TERMSOFUSELINK));
				intent.setAction(Intent.ACTION_VIEW);
				startActivity(intent);
				
			}
		});
		privacyPolicyLinkButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setData(Uri.parse(PRIVACYPOLICYLINK));
				intent.setAction(Intent.ACTION_VIEW);
				startActivity(intent);
				
			}
		});
		
		facebookLinkButton = (TextView) view.findViewById(R.id.facebook_signup_txtvw);
		facebookLinkButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mGroup == null) {
					mGroup = new FacebookLoginGroup(SignUpFragment.this, tokenListener);
				}
				mGroup.start();
				
			}
		});

		// dialog manager to show the waiting dialog
		dialogManager = new ProgressDialogManager(getActivity(), new ProgressDialogManager.CancelListener() {			
			@Override
			public void cancel() {
				// Cancelling the waiting dialog runs this fragment's cancel method.
				SignUpFragment.this.cancel();				
			}
		}, getResources().getString(R.string.text_join_upper));
		
		return view;		
	}	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// mGroup stays null until the Facebook button is pressed, so results that arrive before
		// that are not forwarded.
		if (mGroup != null) {
			mGroup.onActivityResult(requestCode, resultCode, data);
		}

	}
	
	/**
	 * Reached only for the "Login" error code; the email typed here goes to ppListener along with
	 * the error.
	 */
	private void goBackWithError(PassportError error) {
		
		ppListener.reportError(error, emailEdit.getText().toString());
	
		ppListener.onFragmentChanged(null); // back to previous fragment
	}	
	
	@Override
	protected void startSubmit(){
		
		// Each failed check appends a line here instead of stopping, so one message lists every
		// problem, and each failing field turns yellow.
		StringBuffer buffer = new StringBuffer();
		buffer.append(getResources().getString(R.string.dialog_correct_des));
		
		String firstName = firstNameEdit.getText().toString();
		String lastName = lastNameEdit.getText().toString();
		String email = emailEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		String confirmPassword = confirmPwdEdit.getText().toString();

		
		boolean allFieldAvailable = true; 
		// Highlights from an earlier attempt are cleared first, so only fields failing now stay
		// yellow.
		clearHighlight(firstNameEdit, lastNameEdit, emailEdit, passwordEdit, confirmPwdEdit, dateOfBirthEdit);
		
		if (firstName == null || firstName.equals("")) {
			buffer.append("\nFirst name " + getResources().getString(R.string.dialog_blank_txt));
			firstNameEdit.setBackgroundColor(Color.YELLOW);
			allFieldAvailable = false;
		}
		
		if (lastName == null || lastName.equals("")) {
			buffer.append("\nLast name " + getResources().getString(R.string.dialog_blank_txt));
			lastNameEdit.setBackgroundColor(Color.YELLOW);
			allFieldAvailable = false;
		}

		if (email == null || email.equals("")) {
			buffer.append("\nEmail " + getResources().getString(R.string.dialog_blank_txt));
			emailEdit.setBackgroundColor(Color.YELLOW);
			allFieldAvailable = false;
		}else{
			if(!isEmail(email)){
				buffer.append("\nEmail " + getResources().getString(R.string.dialog_novalid_txt));
				emailEdit.setBackgroundColor(Color.YELLOW);
				allFieldAvailable = false;
			}
		}
		if (password == null || password.equals("")) {
			buffer.append("\nPassword " + getResources().getString(R.string.dialog_blank_txt));
			passwordEdit.setBackgroundColor(Color.YELLOW);
			allFieldAvailable = false;
		}
		if (confirmPassword == null || confirmPassword.equals("")) {
			buffer.append("\nPassword Confirm " + getResources().getString(R.string.dialog_blank_txt));
			confirmPwdEdit.setBackgroundColor(Color.YELLOW);
			allFieldAvailable = false;
		}else{
			// A mismatch is checked only when the confirmation is non-empty, and it marks both
			// password fields.
			if(!password.equals(confirmPassword)){
				buffer.append("\n" + getResources().getString(R.string.dialog_pwdnotmatch_txt));
				passwordEdit.setBackgroundColor(Color.YELLOW);
				confirmPwdEdit.setBackgroundColor(Color.YELLOW);
				allFieldAvailable = false;
			}
		}
		
		Calendar calNow = Calendar.getInstance();
		int year = calNow.get(Calendar.YEAR);
		// Age is only the difference of calendar years: a birth year 13 years before the current
		// one passes on any day, and one 12 years before fails.
		int givenAge = year - mYear;
		
		// mYear stays 0 until a date is picked, but this blank check comes first, so that default
		// never reaches the age test.
		if(dateOfBirth == null || dateOfBirth.equals("")){
			buffer.append("\nDate of birth " + getResources().getString(R.string.dialog_blank_txt));
			dateOfBirthEdit.setBackgroundColor(Color.YELLOW);
			allFieldAvailable = false;			
		}else{
			if(givenAge < SIGN_UP_AGE_LIMIT){
				buffer.append("\n" + getResources().getString(R.string.signup_overage_txt));
				dateOfBirthEdit.setBackgroundColor(Color.YELLOW);
				allFieldAvailable = false;	
			}
		}


		if (allFieldAvailable) {			
			// canceled is cleared before the request starts, so tokenListener delivers this
			// attempt's results even after an earlier cancel.
			canceled = false;
			
			dialogManager.showDialog();
			// Stored in the inherited group field; the constructor gets every validated value
			// together with tokenListener.
			group = new SignUpRequestGroup(getActivity(), tokenListener, firstName, lastName, email, password, dateOfBirth);
            
		} else {
			sendErrorMessage(new Exception(buffer.toString()));
		}		
		
	}
	

	/**
	 * Opens a DatePickerDialog when the date field is clicked or gains focus; calender holds the
	 * time this method ran and is the fallback date for both.
	 */
	public void datePickerDialogSet(){
		
		final Calendar calender = Calendar.getInstance();
		
		calender.setTime(new Date());

		dateOfBirthEdit.setOnClickListener(new View.OnClickListener() {
			
			private boolean opened = false;

            public void onClick(View v) {
                
                if(!opened){

					Calendar cal = calender;
					Date dateToSet = null;
					// The picker opens on the stored dateOfBirth when it parses. For example
					// "5/3/" plus a year reads as the 5th of March, since the parser accepts
					// single digits. With no date or a parse failure it falls back to calender.
					if(dateOfBirth != null && dateOfBirth.length() > 0){
						SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

						try {
							dateToSet = df.parse(dateOfBirth);

						} catch (ParseException e) {
							e.printStackTrace();
						}

						if(dateToSet != null){
							cal = Calendar.getInstance();
							cal.setTime(dateToSet);
						}

					}


                	new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
						
						@Override
						public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

							// The field shows year-month-day while dateOfBirth keeps
							// day/month/year; monthOfYear is 0-based, so 2 becomes 3 in both
							// strings.
							dateOfBirthEdit.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

							dateOfBirth = dayOfMonth + "/" + (monthOfYear + 1) +"/"+ year;
							mYear = year;

						}
					}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
                	
                }
                                        
            }
		});
		
		// Unlike the click path, gaining focus always opens the picker on calender, not on a date
		// already chosen.
		dateOfBirthEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
						
						@Override
						public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

							dateOfBirthEdit.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

							dateOfBirth = dayOfMonth + "/" + (monthOfYear + 1) +"/"+ year;
							mYear = year;

						}
					}, calender.get(Calendar.YEAR), calender.get(Calendar.MONTH), calender.get(Calendar.DAY_OF_MONTH)).show();
				}
				
			}
		});

	}
	/**
	 * Lowest calendar-year difference that startSubmit accepts.
	 */
	private static final int SIGN_UP_AGE_LIMIT = 13;
	private int mYear;

}
