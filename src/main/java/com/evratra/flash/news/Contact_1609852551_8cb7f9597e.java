/*
 * Shows a contact screen whose phone numbers, email, website, address and description all come
 * from string resources, and offers to save them as a new contact. onCreate reads each value,
 * treats an empty string as absent, makes the matching row visible, fills it and attaches a click
 * handler that hands the value to IntentUtils for dialing, mailing, browsing or mapping.
 * Separators are shown only between groups that both have content. The options menu's add-contact
 * item builds an insert intent from the same resources. That intent places phone numbers in
 * successive slots through nextPhoneKey and nextPhoneTypeKey, and their labels through
 * phoneTypeToCode. Icon tints arrive separately through onToolbarSwatchReady.
 */
package com.evratra.flash.news;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Contact_1609852551_8cb7f9597e extends AndromoActivity {
    /**
     * One checker shared by all instances of this activity; isParentReachable asks it whether the
     * parent is reachable, passing "material".
     */
    private static AndromoActivity.ParentChecker sParentChecker = new AndromoActivity.ParentChecker();

    /**
     * -1 means the theme colour is not yet resolved. onCreate resolves it once per instance.
     */
    int themeColor = -1;
    private MenuItem addContactItem;
    private int pendingPrimedIconTint = -1;


    /**
     * Walks the insert-intent phone keys in order: empty gives the primary key, primary gives
     * secondary, secondary gives tertiary, and tertiary or any other string gives tertiary again.
     * The caller feeds its previous result back in, so three calls starting from "" yield PHONE,
     * SECONDARY_PHONE, TERTIARY_PHONE.
     */
    private static String nextPhoneKey(String previousKey) {
        if (previousKey.equals("")) {
            return ContactsContract.Intents.Insert.PHONE;
        } else if (previousKey.equals(ContactsContract.Intents.Insert.PHONE)) {
            return ContactsContract.Intents.Insert.SECONDARY_PHONE;
        } else if (previousKey.equals(ContactsContract.Intents.Insert.SECONDARY_PHONE)) {
            return ContactsContract.Intents.Insert.TERTIARY_PHONE;
        } else {
            return ContactsContract.Intents.Insert.TERTIARY_PHONE;
        }
    }

    /**
     * Same walk as nextPhoneKey over the phone-type keys; the two must be advanced together so
     * each number and its type land in the same slot.
     */
    private static String nextPhoneTypeKey(String previousKey) {
        if (previousKey.equals("")) {
            return ContactsContract.Intents.Insert.PHONE_TYPE;
        } else if (previousKey.equals(ContactsContract.Intents.Insert.PHONE_TYPE)) {
            return ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE;
        } else if (previousKey.equals(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE)) {
            return ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE;
        } else {
            return ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE;
        }
    }

    /**
     * Maps a phone label to a contacts type code by comparing it with the localized work, home,
     * mobile and fax label strings, so a label matches only in the language of the current
     * resources. The fax label maps to TYPE_FAX_WORK and an empty label to TYPE_WORK. Any other
     * label returns 0, which the caller takes as "no code" and stores the raw label text instead.
     */
    private int phoneTypeToCode(String phoneLabel) {
        if (phoneLabel.equals(getString(R.string.contact_us_phone_label_work))) {
            return ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
        }
        if (phoneLabel.equals(getString(R.string.contact_us_phone_label_home))) {
            return ContactsContract.CommonDataKinds.Phone.TYPE_HOME;
        }
        if (phoneLabel.equals(getString(R.string.contact_us_phone_label_mobile))) {
            return ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
        }
        if (phoneLabel.equals(getString(R.string.contact_us_phone_label_fax))) {
            return ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK;
        }
        if (phoneLabel.equals("")) {
            return ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
        }
        return 0;
    }


    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Contact_1609852551_8cb7f9597e_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Contact";
    }


    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return sParentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (themeColor == -1) {
            themeColor = ThemeResolver.resolveThemeColor(this);
        }

        setToolbarTitle(R.string.Contact_1609852551_8cb7f9597e_activity_title);

        // A non-empty title is shown at the top and is also reused as the map label when the
        // address row is tapped.
        final String title = getString(R.string.Contact_1609852551_8cb7f9597e_title);
        if (!title.equals("")) {
            final TextView titleView = findViewById(R.id.title);
            if (titleView != null) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            }
        }

        // Every field below uses the empty string to mean "not configured". The has flags computed
        // here drive row visibility and separators, and the click listeners capture them together
        // with the values.
        final String phone1 = getString(R.string.Contact_1609852551_8cb7f9597e_phone1);
        final boolean hasPhone1 = !phone1.equals("");
        final String phone2 = getString(R.string.Contact_1609852551_8cb7f9597e_phone2);
        final boolean hasPhone2 = !phone2.equals("");
        final String phone3 = getString(R.string.Contact_1609852551_8cb7f9597e_phone3);
        final boolean hasPhone3 = !phone3.equals("");
        final String phone4 = getString(R.string.Contact_1609852551_8cb7f9597e_phone4);
        final boolean hasPhone4 = !phone4.equals("");
        final String email = getString(R.string.Contact_1609852551_8cb7f9597e_email);
        final boolean hasEmail = !email.equals("");
        final String website_url = getString(R.string.Contact_1609852551_8cb7f9597e_website_url);
        final boolean hasWebsite = !website_url.equals("");
        final String address_text = getString(R.string.Contact_1609852551_8cb7f9597e_address_text);
        final boolean hasAddress = !address_text.equals("");
        final String description = getString(R.string.Contact_1609852551_8cb7f9597e_description);
        final boolean hasDescription = !description.equals("");


        // A row is made visible only when its value is present and its layout exists. Nothing here
        // hides a row, so an absent value leaves the row as the layout defines it. Missing text or
        // label views are tolerated one by one.
        if (hasPhone1) {
            final RelativeLayout phone1Layout = findViewById(R.id.phone1Layout);
            final TextView phone1View = findViewById(R.id.phone1);
            final TextView phone1LabelView = findViewById(R.id.phone1Label);
            findViewById(R.id.phone1Icon);
            if (phone1Layout != null) {
                phone1Layout.setVisibility(View.VISIBLE);
                if (phone1View != null) {
                    phone1View.setText(phone1);
                }
                String label = getString(R.string.Contact_1609852551_8cb7f9597e_phone1_label);
                if (phone1LabelView != null) {
                    phone1LabelView.setText(label);
                }
                // Tapping anywhere on the row, not just the number, dials; phone1 is captured from
                // the enclosing method.
                phone1Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View currentView) {
                        IntentUtils.dialPhone(Contact_1609852551_8cb7f9597e.this, phone1);
                    }
                });
            }
        }

        if (hasPhone2) {
            final RelativeLayout phone2Layout = findViewById(R.id.phone2Layout);
            final TextView phone2View = findViewById(R.id.phone2);
            final TextView phone2LabelView = findViewById(R.id.phone2Label);
            final ImageView phone2IconView = findViewById(R.id.phone2Icon);
            if (phone2Layout != null) {
                phone2Layout.setVisibility(View.VISIBLE);
                if (phone2View != null) {
                    phone2View.setText(phone2);
                }
                String label = getString(R.string.Contact_1609852551_8cb7f9597e_phone2_label);
                if (phone2LabelView != null) {
                    phone2LabelView.setText(label);
                }
                // The row icon is shown only when no earlier phone row exists, so with phones 2
                // and 3 present only row 2 shows its icon. Row 1's icon visibility is not changed
                // by this code.
                if (phone2IconView != null && !hasPhone1) {
                    phone2IconView.setVisibility(View.VISIBLE);
                }
                phone2Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View currentView) {
                        IntentUtils.dialPhone(Contact_1609852551_8cb7f9597e.this, phone2);
                    }
                });
            }
        }

        if (hasPhone3) {
            final RelativeLayout phone3Layout = findViewById(R.id.phone3Layout);
            final TextView phone3View = findViewById(R.id.phone3);
            final TextView phone3LabelView = findViewById(R.id.phone3Label);
            final ImageView phone3IconView = findViewById(R.id.phone3Icon);
            if (phone3Layout != null) {
                phone3Layout.setVisibility(View.VISIBLE);
                if (phone3View != null) {
                    phone3View.setText(phone3);
                }
                String label = getString(R.string.Contact_1609852551_8cb7f9597e_phone3_label);
                if (phone3LabelView != null) {
                    phone3LabelView.setText(label);
                }
                // Same rule: shown only when rows 1 and 2 are both absent.
                if (phone3IconView != null && !hasPhone1 && !hasPhone2) {
                    phone3IconView.setVisibility(View.VISIBLE);
                }
                phone3Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View currentView) {
                        IntentUtils.dialPhone(Contact_1609852551_8cb7f9597e.this, phone3);
                    }
                });
            }
        }

        if (hasPhone4) {
            final RelativeLayout phone4Layout = findViewById(R.id.phone4Layout);
            final TextView phone4View = findViewById(R.id.phone4);
            final TextView phone4LabelView = findViewById(R.id.phone4Label);
            final ImageView phone4IconView = findViewById(R.id.phone4Icon);
            if (phone4Layout != null) {
                phone4Layout.setVisibility(View.VISIBLE);
                if (phone4View != null) {
                    phone4View.setText(phone4);
                }
                String label = getString(R.string.Contact_1609852551_8cb7f9597e_phone4_label);
                if (phone4LabelView != null) {
                    phone4LabelView.setText(label);
                }
                if (phone4IconView != null && !hasPhone1 && !hasPhone2 && !hasPhone3) {
                    phone4IconView.setVisibility(View.VISIBLE);
                }
                phone4Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View currentView) {
                        IntentUtils.dialPhone(Contact_1609852551_8cb7f9597e.this, phone4);
                    }
                });
            }
        }

        // The separator under the phone group needs at least one phone and at least one of email,
        // website or address below it. Description has its own separator, so a screen with only
        // phones and a description shows no phone separator.
        if (hasPhone1 || hasPhone2 || hasPhone3 || hasPhone4) {
            if (hasEmail || hasWebsite || hasAddress) {
                final View phoneSeparator = findViewById(R.id.phoneSeparator);
                if (phoneSeparator != null) {
                    phoneSeparator.setVisibility(View.VISIBLE);
                }
            }
        }


        if (hasEmail) {
            final RelativeLayout emailLayout = findViewById(R.id.emailLayout);
            final TextView emailView = findViewById(R.id.email);
            findViewById(R.id.emailIcon);
            if (emailLayout != null) {
                emailLayout.setVisibility(View.VISIBLE);
                if (emailView != null) {
                    emailView.setText(email);
                }
                emailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View currentView) {
                        // Sends to the configured address with two empty strings for the remaining
                        // arguments.
                        IntentUtils.sendEmail(Contact_1609852551_8cb7f9597e.this, email, "", "");
                    }
                });
                // Likewise, the email separator appears only if a website or address row follows.
                if (hasWebsite || hasAddress) {
                    final View emailSeparator = findViewById(R.id.emailSeparator);
                    if (emailSeparator != null) {
                        emailSeparator.setVisibility(View.VISIBLE);
                    }
                }
            }
        }


        if (hasWebsite) {
            final RelativeLayout websiteLayout = findViewById(R.id.websiteLayout);
            final TextView websiteView = findViewById(R.id.website);
            findViewById(R.id.websiteIcon);
            if (websiteLayout != null) {
                websiteLayout.setVisibility(View.VISIBLE);
                if (websiteView != null) {
                    websiteView.setText(website_url);
                }
                websiteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View currentView) {
                        // When no app can handle the URL, ActivityNotFoundException is thrown; it
                        // becomes a short toast instead of a crash.
                        try {
                            IntentUtils.openUrl(Contact_1609852551_8cb7f9597e.this, website_url);
                        } catch (ActivityNotFoundException exception) {
                            Toast.makeText(Contact_1609852551_8cb7f9597e.this, R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                if (hasAddress) {
                    final View websiteSeparator = findViewById(R.id.websiteSeparator);
                    if (websiteSeparator != null) {
                        websiteSeparator.setVisibility(View.VISIBLE);
                    }
                }
            }
        }


        if (hasAddress) {
            final RelativeLayout addressLayout = findViewById(R.id.addressLayout);
            final TextView addressView = findViewById(R.id.addressText);
            findViewById(R.id.addressIcon);
            if (addressLayout != null) {
                addressLayout.setVisibility(View.VISIBLE);
                if (addressView != null) {
                    // Address text is HTML, so it is parsed for display here and flattened to
                    // plain text wherever it is passed on.
                    addressView.setText(Html.fromHtml(address_text));
                }
                // Coordinates are read once at setup; when present they take priority over the
                // address text for the map.
                final String address_coordinates = getString(R.string.Contact_1609852551_8cb7f9597e_address_coordinates);
                addressLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View currentView) {
                        // The map label prefers the screen title and falls back to the address's
                        // plain text. For example, an empty title and address text wrapped in bold
                        // tags give the address with the tags stripped.
                        String addressTitle = title;
                        if (addressTitle.equals("")) {
                            addressTitle = Html.fromHtml(address_text).toString();
                        }
                        if (!address_coordinates.equals("")) {
                            IntentUtils.showMapAtCoordinates(Contact_1609852551_8cb7f9597e.this, address_coordinates, addressTitle);
                        } else {
                            IntentUtils.showMapForAddress(Contact_1609852551_8cb7f9597e.this, Html.fromHtml(address_text).toString(), addressTitle);
                        }
                    }
                });
            }
        }

        if (hasDescription) {
            final TextView descriptionView = findViewById(R.id.description);
            final View descriptionSeparator = findViewById(R.id.descriptionSeparator);
            // The description separator is shown when any other row is present above it.
            if (hasPhone1 || hasPhone2 || hasPhone3 || hasPhone4 || hasEmail || hasWebsite || hasAddress) {
                if (descriptionSeparator != null) {
                    descriptionSeparator.setVisibility(View.VISIBLE);
                }
            }
            if (descriptionView != null) {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(Html.fromHtml(description));
            }
        }

        findViewById(R.id.contentAdLayout);
        // Ad loading is triggered here and again from onDelayedAdLoad.
        AdLoader.load(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.contact_us_options_menu, menu);

        // The add-contact item is kept in a field; taps on it are handled in
        // onOptionsItemSelected.
        addContactItem = menu.findItem(R.id.add_contact);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.add_contact:
                // Builds an insert-contact intent from the same string resources onCreate
                // displays, so the saved contact matches the screen; the website and description
                // are not included.
                Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);

                // The activity title string serves as both the contact's name and company; an
                // empty title leaves both unset.
                String display_name = getString(R.string.Contact_1609852551_8cb7f9597e_activity_title);
                if (!display_name.equals("")) {
                    intent.putExtra(ContactsContract.Intents.Insert.NAME, display_name);
                    intent.putExtra(ContactsContract.Intents.Insert.COMPANY, display_name);
                }

                // phoneCount counts the numbers placed. The key variables start empty so the first
                // nextPhoneKey call yields the primary slot.
                int phoneCount = 0;
                String phoneKey = "";
                String phoneTypeKey = "";

                final String phone1 = getString(R.string.Contact_1609852551_8cb7f9597e_phone1);
                if (!phone1.equals("")) {
                    String phone1Label = getString(R.string.Contact_1609852551_8cb7f9597e_phone1_label);

                    // Key and type key advance together, and an empty phone does not use up a
                    // slot. So with phone1 empty and phone2 set, phone2 goes into the primary
                    // slot.
                    phoneKey = nextPhoneKey(phoneKey);
                    phoneTypeKey = nextPhoneTypeKey(phoneTypeKey);
                    phoneCount++;
                    intent.putExtra(phoneKey, phone1);
                    /**
                     * Put the phone type code if we've got one.
                     * If not, put the label.
                     */
                    int phoneTypeCode = phoneTypeToCode(phone1Label);
                    // A recognized label is stored as its integer type code; an unrecognized one
                    // is stored as label text under the same type key.
                    if (phoneTypeCode != 0) {
                        intent.putExtra(phoneTypeKey, phoneTypeCode);
                    } else {
                        intent.putExtra(phoneTypeKey, phone1Label);
                    }
                }

                final String phone2 = getString(R.string.Contact_1609852551_8cb7f9597e_phone2);
                if (!phone2.equals("")) {
                    String phone2Label = getString(R.string.Contact_1609852551_8cb7f9597e_phone2_label);

                    phoneKey = nextPhoneKey(phoneKey);
                    phoneTypeKey = nextPhoneTypeKey(phoneTypeKey);
                    phoneCount++;
                    intent.putExtra(phoneKey, phone2);
                    int phoneTypeCode = phoneTypeToCode(phone2Label);
                    if (phoneTypeCode != 0) {
                        intent.putExtra(phoneTypeKey, phoneTypeCode);
                    } else {
                        intent.putExtra(phoneTypeKey, phone2Label);
                    }
                }

                final String phone3 = getString(R.string.Contact_1609852551_8cb7f9597e_phone3);
                if (!phone3.equals("")) {
                    String phone3Label = getString(R.string.Contact_1609852551_8cb7f9597e_phone3_label);

                    phoneKey = nextPhoneKey(phoneKey);
                    phoneTypeKey = nextPhoneTypeKey(phoneTypeKey);
                    phoneCount++;
                    intent.putExtra(phoneKey, phone3);
                    int phoneTypeCode = phoneTypeToCode(phone3Label);
                    if (phoneTypeCode != 0) {
                        intent.putExtra(phoneTypeKey, phoneTypeCode);
                    } else {
                        intent.putExtra(phoneTypeKey, phone3Label);
                    }
                }

                // Phone 4 is added only if fewer than three numbers were placed, so at most three
                // numbers go into the intent. With phones 1 and 3 set, phoneCount is 2 and phone4
                // takes the tertiary slot; with phones 1 to 3 set it is skipped.
                if (phoneCount < 3) {
                    final String phone4 = getString(R.string.Contact_1609852551_8cb7f9597e_phone4);
                    if (!phone4.equals("")) {
                        String phone4Label = getString(R.string.Contact_1609852551_8cb7f9597e_phone4_label);

                        phoneKey = nextPhoneKey(phoneKey);
                        phoneTypeKey = nextPhoneTypeKey(phoneTypeKey);
                        intent.putExtra(phoneKey, phone4);
                        int phoneTypeCode = phoneTypeToCode(phone4Label);
                        if (phoneTypeCode != 0) {
                            intent.putExtra(phoneTypeKey, phoneTypeCode);
                        } else {
                            intent.putExtra(phoneTypeKey, phone4Label);
                        }
                    }
                }

                String emailTypeKey = ContactsContract.Intents.Insert.EMAIL_TYPE;

                final String email = getString(R.string.Contact_1609852551_8cb7f9597e_email);
                if (!email.equals("")) {
                    intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
                    // Email and postal address are always tagged as work entries.
                    intent.putExtra(emailTypeKey, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
                }

                String postalTypeKey = ContactsContract.Intents.Insert.POSTAL_TYPE;

                final String address_text = getString(R.string.Contact_1609852551_8cb7f9597e_address_text);
                if (!address_text.equals("")) {
                    // The postal value is the HTML address flattened to plain text.
                    intent.putExtra(ContactsContract.Intents.Insert.POSTAL, Html.fromHtml(address_text).toString());
                    intent.putExtra(postalTypeKey, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
                }

                // Without a contacts app to handle the insert, startActivity throws
                // ActivityNotFoundException and a toast is shown. The item counts as handled
                // either way.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    Toast.makeText(Contact_1609852551_8cb7f9597e.this, R.string.contacts_app_not_available, Toast.LENGTH_SHORT).show();
                }

                return true;

            default:
                // Any other item is left to the base activity.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onToolbarSwatchReady(int foregroundColor, int backgroundColor) {
        // Called with the toolbar colours once they are known; the foreground colour tints every
        // row icon, whether the row is shown or not. A colour of 0 is treated as unavailable and
        // leaves the icons untinted.
        final int iconFilterColor = foregroundColor;
        if (iconFilterColor != 0) {
            final ImageView phone1Icon = findViewById(R.id.phone1Icon);
            if (phone1Icon != null) {
                // SRC_IN keeps the icon's shape from its alpha and replaces its colours with the
                // tint.
                phone1Icon.setColorFilter(iconFilterColor, PorterDuff.Mode.SRC_IN);
            }
            final ImageView phone2Icon = findViewById(R.id.phone2Icon);
            if (phone2Icon != null) {
                phone2Icon.setColorFilter(iconFilterColor, PorterDuff.Mode.SRC_IN);
            }
            final ImageView phone3Icon = findViewById(R.id.phone3Icon);
            if (phone3Icon != null) {
                phone3Icon.setColorFilter(iconFilterColor, PorterDuff.Mode.SRC_IN);
            }
            final ImageView phone4Icon = findViewById(R.id.phone4Icon);
            if (phone4Icon != null) {
                phone4Icon.setColorFilter(iconFilterColor, PorterDuff.Mode.SRC_IN);
            }
            final ImageView emailIcon = findViewById(R.id.emailIcon);
            if (emailIcon != null) {
                emailIcon.setColorFilter(iconFilterColor, PorterDuff.Mode.SRC_IN);
            }
            final ImageView websiteIcon = findViewById(R.id.websiteIcon);
            if (websiteIcon != null) {
                websiteIcon.setColorFilter(iconFilterColor, PorterDuff.Mode.SRC_IN);
            }
            final ImageView addressIcon = findViewById(R.id.addressIcon);
            if (addressIcon != null) {
                addressIcon.setColorFilter(iconFilterColor, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    @Override
    protected void setContentView() {
        // Inflates the contact layout; every view lookup in this activity depends on it.
        setContentView(R.layout.contact_us_main);
    }
}
