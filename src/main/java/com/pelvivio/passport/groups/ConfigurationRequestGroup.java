/*
 * Requests the server configuration as soon as it is constructed and passes the result, a list of
 * Waiver objects or a VolleyError, to the FetchConfigurationListener given to the constructor.
 * Parameters come from ConfigurationParametersFactory, and the request joins the shared
 * ActivePassport queue.
 */
package com.pelvivio.passport.groups;

import android.content.Context;

import com.pelvivio.passport.ActivePassport;
import com.pelvivio.passport.data.Waiver;
import com.pelvivio.passport.network.FetchConfigurationRequest;
import com.pelvivio.passport.network.parameters.ConfigurationParametersFactory;
import com.pelvivio.passport.network.parameters.PassportParameters;
import com.android.volley.VolleyError;

import java.util.ArrayList;

public class ConfigurationRequestGroup extends PassportGroup{

	private final static String TAG = "ConfigurationRequestGroup";
	
	private FetchConfigurationListener mFetchConfigListener;
	
	public ConfigurationRequestGroup(Context context, FetchConfigurationListener listener) {
		super(context);
		mFetchConfigListener = listener;
		PassportParameters pp = ConfigurationParametersFactory.createConfigFactory().build();
		 
		
		FetchConfigurationRequest.ConfigurationRequestListener configRequestListener = new FetchConfigurationRequest.ConfigurationRequestListener() {			
			@Override
			public void onSuccessResponse(ArrayList<Waiver> waiverList) {
				mFetchConfigListener.onFetchConfigSucceed(waiverList);

			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				mFetchConfigListener.onFetchConfigFailed(error);				
			}
		};
		 
		// The request is kept in the inherited request field and queued at once, so creating the
		// group is enough to start the fetch.
		request = new FetchConfigurationRequest(pp, configRequestListener);
		
		ActivePassport.getQueue().add(request);
		
	}
	
	public interface FetchConfigurationListener{
		public void onFetchConfigSucceed(ArrayList<Waiver> waiverList);
		public void onFetchConfigFailed(VolleyError error);
	}


}
