/*
 * Shows a contact page whose fields all come from string resources. Each of four phones, email,
 * website, address and description appears only when its string is non-empty, and taps go to
 * ActivityLauncher to dial, send mail, open a browser or show a map. onCreate reads every string
 * once, then shows layouts and separators according to which fields exist, and loads a content ad;
 * onDelayedAdLoad repeats that ad load, and onToolbarSwatchReady tints the icons once colors
 * arrive. The add-contact menu item builds an ACTION_INSERT intent from the same strings, filling
 * the primary, secondary and tertiary phone slots in order through nextPhoneKey and
 * nextPhoneTypeKey.
 */
package com.mivorio.dev829696.app987463;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivorio.dev829696.app987463.ads.AdPlacement;

public class Contact36142 extends MivorioActivity {
	/**
	 * Static, so one helper is shared by every instance of this activity; it is read only by
	 * isParentReachable.
	 */
	private static MivorioActivity.NavigationHelper navigationHelper = new MivorioActivity.NavigationHelper();
	
	// Add Contact Options Menu
    private MenuItem addContactItem;
    
	// Toolbar color, looked up once in onCreate
    int toolbarColor = -1;
    private int savedColor = -1;
    
	/**
	 * True only when the helper finds the current theme matches "material", so parent navigation
	 * depends on theme.
	 */
	@Override
    protected boolean isParentReachable() 
    {
        // Indicate whether the Parent activity is reachable based on the theme settings
        return navigationHelper.matchesTheme(this, "material");
    }

    @Override
    protected boolean isDetailActivity() 
    {
    	return false;
    }

    @Override
    protected void setContentView()
    {
    	// Set the content view
    	setContentView(R.layout.contact_us_main);
    }
    
	@Override
	public String[] getParentClassNamesArray()
	{
		// Parent class names come from a resource array, so changing navigation parents needs no
		// code change here.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean getHandleCustomWindowColor() 
	{
		return false;
	}
	
    @Override
    protected boolean isToolbarEnabled() 
    {
    	return true;
    }
	
    @Override
    protected String getActivityTitleForAnalytics() 
    {
    	// The same resource is used as the toolbar title and as the contact name in the
    	// add-contact intent, so editing it changes all three.
    	return getString(R.string.Contact36142_activity_title);
    }
    
    @Override
    protected String getActivityTypeForAnalytics() 
    {
    	return "Contact";
    }
    
    /**
     * Advances a contacts-insert phone key one slot at a time: "" gives PHONE, PHONE gives
     * SECONDARY_PHONE, and SECONDARY_PHONE gives TERTIARY_PHONE. Any other key, including
     * TERTIARY_PHONE itself, also gives TERTIARY_PHONE, so a fourth call reuses the last slot. A
     * null key throws, because key.equals is called on it.
     */
    private static String nextPhoneKey(String key)
    {
		String nextKey = "";
		if (key.equals(""))
			nextKey = ContactsContract.Intents.Insert.PHONE;
		else if (key.equals(ContactsContract.Intents.Insert.PHONE))
			nextKey = ContactsContract.Intents.Insert.SECONDARY_PHONE;
		else if (key.equals(ContactsContract.Intents.Insert.SECONDARY_PHONE))
			nextKey = ContactsContract.Intents.Insert.TERTIARY_PHONE;
		else
			nextKey = ContactsContract.Intents.Insert.TERTIARY_PHONE;
		
		return nextKey;
    }
    
    /**
     * Mirrors nextPhoneKey for the phone-type extras. Callers must advance both keys together so
     * that a number and its type land in the same slot; for example, two calls from "" give
     * SECONDARY_PHONE_TYPE beside SECONDARY_PHONE.
     */
    private static String nextPhoneTypeKey(String key)
    {
		String nextKey = "";
		if (key.equals(""))
			nextKey = ContactsContract.Intents.Insert.PHONE_TYPE;
		else if (key.equals(ContactsContract.Intents.Insert.PHONE_TYPE))
			nextKey = ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE;
		else if (key.equals(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE))
			nextKey = ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE;
		else
			nextKey = ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE;
		
		return nextKey;
    }

    /**
     * Matches the label exactly, case included, against the localized label resources and returns
     * the matching Phone type. Fax maps to TYPE_FAX_WORK. Any label that matches nothing, such as
     * "Reception", gives TYPE_CUSTOM, and the caller then stores the label text itself.
     */
    private int phoneLabelToType(String label)
    {
		if (label.equals(getString(R.string.contact_us_phone_label_work))) {
			return ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
		} else if (label.equals(getString(R.string.contact_us_phone_label_home))) {
			return ContactsContract.CommonDataKinds.Phone.TYPE_HOME;
		} else if (label.equals(getString(R.string.contact_us_phone_label_mobile))) {
			return ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
		} else if (label.equals(getString(R.string.contact_us_phone_label_fax))) {
			return ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK;
		} else if (label.equals("")) {
			return ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
		}
		return ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM;    	
    }
	
    @Override
	public void onBackPressed() 
	{
		super.onBackPressed();
	}	
    
	/**
	 * Tints every icon, hidden ones included, so they already match when later shown. SRC_IN keeps
	 * each icon's shape and replaces its color with vibrantColor. A vibrantColor of 0 leaves all
	 * icons unchanged, and each null check allows layouts that lack a given icon.
	 */
	@Override
	protected void onToolbarSwatchReady(int vibrantColor, int colorDark)
	{
		// Update icons with swatch colors that are ready
        if (vibrantColor != 0)
        {
			ImageView phone1Icon = (ImageView)findViewById(R.id.phone1Icon);
			if (phone1Icon != null)
		    {
				phone1Icon.setColorFilter(vibrantColor, PorterDuff.Mode.SRC_IN);
		    }
			ImageView phone2Icon = (ImageView)findViewById(R.id.phone2Icon);
			if (phone2Icon != null)
		    {
				phone2Icon.setColorFilter(vibrantColor, PorterDuff.Mode.SRC_IN);
		    }
			ImageView phone3Icon = (ImageView)findViewById(R.id.phone3Icon);
			if (phone3Icon != null)
		    {
				phone3Icon.setColorFilter(vibrantColor, PorterDuff.Mode.SRC_IN);
		    }
			ImageView phone4Icon = (ImageView)findViewById(R.id.phone4Icon);
			if (phone4Icon != null)
		    {
				phone4Icon.setColorFilter(vibrantColor, PorterDuff.Mode.SRC_IN);
		    }
			ImageView emailIcon = (ImageView)findViewById(R.id.emailIcon);
			if (emailIcon != null)
		    {
				emailIcon.setColorFilter(vibrantColor, PorterDuff.Mode.SRC_IN);
		    }
			ImageView websiteIcon = (ImageView)findViewById(R.id.websiteIcon);
			if (websiteIcon != null)
		    {
				websiteIcon.setColorFilter(vibrantColor, PorterDuff.Mode.SRC_IN);
		    }
			ImageView addressIcon = (ImageView)findViewById(R.id.addressIcon);
			if (addressIcon != null)
		    {
				addressIcon.setColorFilter(vibrantColor, PorterDuff.Mode.SRC_IN);
		    }
        }
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// Runs before the view lookups below, which find nothing until a layout has been set.
		super.onCreate(savedInstanceState);
		
        // -1 means the toolbar color has not yet been looked up for this instance.
        if (toolbarColor == -1)
        {
	        // Look up the toolbar color once
	        toolbarColor = ToolbarColorHelper.getToolbarColor(this);
        }
        
        // Set title
        setToolbarTitle(R.string.Contact36142_activity_title);
        
		// Kept final because the address click handler reuses it as the map label. When it is
		// empty, the title view keeps its layout default.
		final String title = getString(R.string.Contact36142_title);
		if (!title.equals(""))
		{
			// Show the title
			TextView titleText = (TextView)findViewById(R.id.title);
			if (titleText != null)
			{
				titleText.setText(title);
				titleText.setVisibility(View.VISIBLE);
			}
		}
		
		// Each field is read once; an empty string means the field is absent. The has* flags then
		// drive which rows, separators and lead icons are shown. The strings are final so click
		// listeners can capture them.
		final String phone1 = getString(R.string.Contact36142_phone1);
		boolean hasPhone1 = !phone1.equals("");
		final String phone2 = getString(R.string.Contact36142_phone2);
		boolean hasPhone2 = !phone2.equals("");
		final String phone3 = getString(R.string.Contact36142_phone3);
		boolean hasPhone3 = !phone3.equals("");
		final String phone4 = getString(R.string.Contact36142_phone4);
		boolean hasPhone4 = !phone4.equals("");
		final String email = getString(R.string.Contact36142_email);
		boolean hasEmail = !email.equals("");
		final String website = getString(R.string.Contact36142_website_url);
		boolean hasWebsite = !website.equals("");
		final String address = getString(R.string.Contact36142_address_text);
		boolean hasAddress = !address.equals("");
		final String description = getString(R.string.Contact36142_description);
		boolean hasDescription = !description.equals("");
		
		if (hasPhone1)
		{
			RelativeLayout phone1Layout = (RelativeLayout)findViewById(R.id.phone1Layout);
			TextView phone1Text = (TextView)findViewById(R.id.phone1);
			TextView phone1LabelText = (TextView)findViewById(R.id.phone1Label);
			ImageView phone1Icon = (ImageView)findViewById(R.id.phone1Icon);
			
			// Without the row layout, the whole phone row is skipped: no text, label or tap
			// handler is set.
			if (phone1Layout != null)
			{
				// Show the phone1 layout
				phone1Layout.setVisibility(View.VISIBLE);
				
				// Show the phone number, a tap makes a call
				if (phone1Text != null)
				{
					phone1Text.setText(phone1);
				}
				
				// Show the label text
				String label = getString(R.string.Contact36142_phone1_label);
				if (phone1LabelText != null)
					phone1LabelText.setText(label);
				
				// Listen for tap
				phone1Layout.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						// Dials the raw resource string as it is, with no formatting.
						ActivityLauncher.dialPhoneNumber(Contact36142.this, phone1);
					}
				});
			}
		}
		
		if (hasPhone2)
		{
			RelativeLayout phone2Layout = (RelativeLayout)findViewById(R.id.phone2Layout);
			TextView phone2Text = (TextView)findViewById(R.id.phone2);
			TextView phone2LabelText = (TextView)findViewById(R.id.phone2Label);
			ImageView phone2Icon = (ImageView)findViewById(R.id.phone2Icon);
			
			if (phone2Layout != null)
			{
				// Show the phone2 layout
				phone2Layout.setVisibility(View.VISIBLE);
				
				// Show the phone number, a tap makes a call
				if (phone2Text != null)
				{
					phone2Text.setText(phone2);
				}
				
				// Show the label text
				String label = getString(R.string.Contact36142_phone2_label);
				if (phone2LabelText != null)
					phone2LabelText.setText(label);
				
				// When there is no phone1, show this phone icon instead
				if (phone2Icon != null && !hasPhone1)
				{
					phone2Icon.setVisibility(View.VISIBLE);
				}
				
				// Listen for tap
				phone2Layout.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						ActivityLauncher.dialPhoneNumber(Contact36142.this, phone2);
					}
				});
			}
		}
		
		if (hasPhone3)
		{
			RelativeLayout phone3Layout = (RelativeLayout)findViewById(R.id.phone3Layout);
			TextView phone3Text = (TextView)findViewById(R.id.phone3);
			TextView phone3LabelText = (TextView)findViewById(R.id.phone3Label);
			ImageView phone3Icon = (ImageView)findViewById(R.id.phone3Icon);
			
			if (phone3Layout != null)
			{
				// Show the phone3 layout
				phone3Layout.setVisibility(View.VISIBLE);
				
				// Show the phone number, a tap makes a call
				if (phone3Text != null)
				{
					phone3Text.setText(phone3);
				}
				
				// Show the label text
				String label = getString(R.string.Contact36142_phone3_label);
				if (phone3LabelText != null)
					phone3LabelText.setText(label);
				
				// When there are no earlier phones, show this phone icon instead
				if (phone3Icon != null && !hasPhone1 && !hasPhone2)
				{
					phone3Icon.setVisibility(View.VISIBLE);
				}
				
				// Listen for tap
				phone3Layout.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						ActivityLauncher.dialPhoneNumber(Contact36142.this, phone3);
					}
				});
			}
		}
		
		if (hasPhone4)
		{
			RelativeLayout phone4Layout = (RelativeLayout)findViewById(R.id.phone4Layout);
			TextView phone4Text = (TextView)findViewById(R.id.phone4);
			TextView phone4LabelText = (TextView)findViewById(R.id.phone4Label);
			ImageView phone4Icon = (ImageView)findViewById(R.id.phone4Icon);
			
			if (phone4Layout != null)
			{
				// Show the phone4 layout
				phone4Layout.setVisibility(View.VISIBLE);
				
				// Show the phone number, a tap makes a call
				if (phone4Text != null)
				{
					phone4Text.setText(phone4);
				}
				
				// Show the label text
				String label = getString(R.string.Contact36142_phone4_label);
				if (phone4LabelText != null)
					phone4LabelText.setText(label);
				
				// When there are no earlier phones, show this phone icon instead
				if (phone4Icon != null && !hasPhone1 && !hasPhone2
				&& !hasPhone3)
				{
					phone4Icon.setVisibility(View.VISIBLE);
				}
				
				// Listen for tap
				phone4Layout.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						ActivityLauncher.dialPhoneNumber(Contact36142.this, phone4);
					}
				});
			}
		}

		// Show a separator between phone and other delivery methods to divide them
		if ((hasPhone1 || hasPhone2 || hasPhone3 || hasPhone4)
		&& (hasEmail || hasWebsite || hasAddress))
		{
			View phoneSeparator = findViewById(R.id.phoneSeparator);
			if (phoneSeparator != null)
			{
				phoneSeparator.setVisibility(View.VISIBLE);
			}
		}
		
		if (hasEmail)
		{
			RelativeLayout emailLayout = (RelativeLayout)findViewById(R.id.emailLayout);
			TextView emailText = (TextView)findViewById(R.id.email);
			ImageView emailIcon = (ImageView)findViewById(R.id.emailIcon);
			
			if (emailLayout != null)
			{
				// Show the email layout
				emailLayout.setVisibility(View.VISIBLE);

				// Show the email address
				if (emailText != null)
				{
					emailText.setText(email);
				}

				// Listen for tap
				emailLayout.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						// Opens mail to the address with an empty subject and body.
						ActivityLauncher.sendEmail(Contact36142.this, email, "", "");
					}
				});

				// The separator appears only when a website or address row follows, so no divider
				// is left at the end of the list. Because it sits inside the layout check, a
				// missing email layout also hides it.
				if (hasWebsite || hasAddress)
				{
					View emailSeparator = findViewById(R.id.emailSeparator);
					if (emailSeparator != null)
					{
						emailSeparator.setVisibility(View.VISIBLE);
					}
				}
			}
		}

		if (hasWebsite)
		{
			RelativeLayout websiteLayout = (RelativeLayout)findViewById(R.id.websiteLayout);
			TextView websiteText = (TextView)findViewById(R.id.website);
			ImageView websiteIcon = (ImageView)findViewById(R.id.websiteIcon);
			
			if (websiteLayout != null)
			{
				// Show the website layout
				websiteLayout.setVisibility(View.VISIBLE);

				// Show the website address
				if (websiteText != null)
				{
					websiteText.setText(website);
				}
				
				// Listen for tap
				websiteLayout.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						// The catch covers the case where no installed app can handle the URL; a
						// short toast is shown instead of a crash.
						try
						{
							ActivityLauncher.openUrl(Contact36142.this, website);
						}
						catch (ActivityNotFoundException ex)
						{
							// Show message box saying no app is available
							Toast.makeText(Contact36142.this, R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
						}
					}
				});
				
				// Same rule as the email separator: a line is drawn only when the address row
				// follows.
				if (hasAddress)
				{
					View websiteSeparator = findViewById(R.id.websiteSeparator);
					if (websiteSeparator != null)
					{
						websiteSeparator.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		
		if (hasAddress)
		{
			RelativeLayout addressLayout = (RelativeLayout)findViewById(R.id.addressLayout);
			TextView addressText = (TextView)findViewById(R.id.addressText);
			ImageView addressIcon = (ImageView)findViewById(R.id.addressIcon);
			
			if (addressLayout != null)
			{
				// Show the address layout
				addressLayout.setVisibility(View.VISIBLE);

				// Show the address text
				if (addressText != null)
				{
					// The address resource is treated as HTML so markup renders; its plain-text
					// form is what goes to the map and to the contact.
					addressText.setText(Html.fromHtml(address));
				}
				
				// Coordinates for the map link, if provided
				final String coordinates = getString(R.string.Contact36142_address_coordinates);
				
				// Listen for tap
				addressLayout.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						// The map label is the page title, or the address as plain text when no
						// title exists.
						String addressLabel = title;
						if (addressLabel.equals(""))
						{
							// Use the address text if no other title was defined
							addressLabel = Html.fromHtml(address).toString();
						}
						
						// Coordinates take precedence over searching by address text.
						if (!coordinates.equals(""))
						{
							ActivityLauncher.showMapAtCoordinates(Contact36142.this, coordinates, addressLabel);
						}
						else
						{
							ActivityLauncher.showMapForAddress(Contact36142.this, Html.fromHtml(address).toString(), addressLabel);					
						}
					}
				});
			}
		}		
		
		if (hasDescription)
		{
			TextView descriptionText = (TextView)findViewById(R.id.description);
			View descriptionSeparator = findViewById(R.id.descriptionSeparator);
			
			// Checks the has* flags, not whether the rows were actually found. With data but a
			// missing row layout, the separator still shows.
			if ((hasPhone1 || hasPhone2 || hasPhone3 || hasPhone4) 
			|| hasEmail || hasWebsite || hasAddress)
			{
				if (descriptionSeparator != null)
				{
					descriptionSeparator.setVisibility(View.VISIBLE);
				}
			}
			
			if (descriptionText != null)
			{
				descriptionText.setVisibility(View.VISIBLE);
				// The description is also parsed as HTML before it is shown.
				descriptionText.setText(Html.fromHtml(description));
			}
		}
		
		// Show an ad in the content page
		AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
	}
	
    @Override
    protected void onResume() 
    {
        super.onResume();
    }

	@Override
	public void onDelayedAdLoad() 
	{
		// Loads into the same container and placement as onCreate does, so the content slot gets
		// an ad when loading was deferred.
		super.onDelayedAdLoad();
		
		// Show an ad in the content page
		AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
	}

    @Override
	protected void onStart() 
	{
		super.onStart();
	}
	
	@Override
	protected void onPause() 
	{
		// Pausing because another activity has been launched OR because the user is navigating away from the activity
		super.onPause();
	}
	
	@Override
	protected void onStop() 
	{
		super.onStop();

	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();

	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
    	// Create the options menu
    	MenuInflater menuInflater = getMenuInflater();
    	menuInflater.inflate(R.menu.contact_us_options_menu, menu);

    	// Holds the inflated add-contact item; it stays null until the menu is created.
    	addContactItem = menu.findItem(R.id.add_contact);
    	
        return super.onCreateOptionsMenu(menu);
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    switch (item.getItemId()) 
	    {
	    	// Builds an insert-contact intent from the same resources the page shows, then hands
	    	// it to the contacts app.
	    	case R.id.add_contact:
	    	{
	    		Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);

	    		// Name
	    		String name = getString(R.string.Contact36142_activity_title);
	    		// One string fills both the name and the company fields.
	    		if (!name.equals(""))
	    		{
	    			intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
	    			intent.putExtra(ContactsContract.Intents.Insert.COMPANY, name);
	    		}
	    		
                // Phones
	    		int phoneCount =0;
	    		// Both keys start empty, and each present phone advances them by one slot.
	    		// Example: with phone1 empty and phones 2 and 3 set, phone2 goes to
	    		// PHONE/PHONE_TYPE and phone3 to SECONDARY_PHONE/SECONDARY_PHONE_TYPE.
	    		String numberKey = "";
				String labelKey = "";
	    		String phone1 = getString(R.string.Contact36142_phone1);
	    		if (!phone1.equals(""))
	    		{
	    			String phoneLabel = getString(R.string.Contact36142_phone1_label);
	    			numberKey = nextPhoneKey("");
					labelKey = nextPhoneTypeKey("");
					intent.putExtra(numberKey, phone1);
	    			
	    			// Look up the phone label and convert to a phone type or use the label text
	    			int labelType = phoneLabelToType(phoneLabel);
	    			// Known labels are stored as the integer type; a custom label is stored as its
	    			// text under the same type key.
	    			if (labelType != ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM)
	    			{
	    				intent.putExtra(labelKey, labelType);
	    			}
	    			else  // custom
	    			{
		    			intent.putExtra(labelKey, phoneLabel);
	    			}

	    			++phoneCount;
	    		}
	    		String phone2 = getString(R.string.Contact36142_phone2);
	    		if (!phone2.equals(""))
	    		{
	    			String phoneLabel = getString(R.string.Contact36142_phone2_label);
	    			numberKey = nextPhoneKey(numberKey);
					labelKey = nextPhoneTypeKey(labelKey);
					intent.putExtra(numberKey, phone2);

	    			// Look up the phone label and convert to a phone type or use the label text
	    			int labelType = phoneLabelToType(phoneLabel);
	    			if (labelType != ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM)
	    			{
	    				intent.putExtra(labelKey, labelType);
	    			}
	    			else  // custom
	    			{
		    			intent.putExtra(labelKey, phoneLabel);
	    			}

	    			++phoneCount;
	    		}
	    		String phone3 = getString(R.string.Contact36142_phone3);
	    		if (!phone3.equals(""))
	    		{
	    			String phoneLabel = getString(R.string.Contact36142_phone3_label);
	    			numberKey = nextPhoneKey(numberKey);
					labelKey = nextPhoneTypeKey(labelKey);
					intent.putExtra(numberKey, phone3);

	    			// Look up the phone label and convert to a phone type or use the label text
	    			int labelType = phoneLabelToType(phoneLabel);
	    			if (labelType != ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM)
	    			{
	    				intent.putExtra(labelKey, labelType);
	    			}
	    			else  // custom
	    			{
		    			intent.putExtra(labelKey, phoneLabel);
	    			}

	    			++phoneCount;
	    		}
	    		String phone4 = getString(R.string.Contact36142_phone4);
	    		if (!phone4.equals(""))
	    		{
	    			// Only three phone slots exist, so phone4 is added only when fewer than three
	    			// earlier phones were present. Example: with phones 1, 2 and 4 set, phoneCount
	    			// is 2 and phone4 takes the TERTIARY slot. When all four are set, phone4 is
	    			// dropped.
	    			if (phoneCount < 3)  // limited to 3
	    			{
		    			String phoneLabel = getString(R.string.Contact36142_phone4_label);
		    			numberKey = nextPhoneKey(numberKey);
						labelKey = nextPhoneTypeKey(labelKey);
						intent.putExtra(numberKey, phone4);
		    			
		    			// Look up the phone label and convert to a phone type or use the label text
		    			int labelType = phoneLabelToType(phoneLabel);
		    			if (labelType != ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM)
		    			{
		    				intent.putExtra(labelKey, labelType);
		    			}
		    			else  // custom
		    			{
			    			intent.putExtra(labelKey, phoneLabel);
		    			}
	    			}
	    		}
	    		
	    		// Email
	    		String email = getString(R.string.Contact36142_email);
	    		if (!email.equals(""))
	    		{
	    			intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
	    			// The email is always tagged as a work address.
	    			intent.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
	    		}
	    		
	    		// Address
    			String address = getString(R.string.Contact36142_address_text);
    			if (!address.equals(""))
    			{
    				// HTML is reduced to plain text, and the postal address is tagged as work.
    				intent.putExtra(ContactsContract.Intents.Insert.POSTAL, Html.fromHtml(address).toString());
    				intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
    			}
	    		
	    		try
	    		{
	    			// If no contacts app handles ACTION_INSERT, the catch shows a toast instead of
	    			// crashing.
	    			startActivity(intent);
	    		}
	    		catch (ActivityNotFoundException ex)
	    		{
	    			// Show message box saying Contacts app is not available
    				Toast.makeText(this, R.string.contacts_app_not_available, Toast.LENGTH_SHORT).show();
	    		}
	    		// The selection is reported as handled even when the contacts app could not be
	    		// started.
	    		return true;
	    	}
	    	
	    	default:
	    	{
	    		// Every other menu item is left to the base activity.
	    		return super.onOptionsItemSelected(item);
	    	}
	    }
	}
}
