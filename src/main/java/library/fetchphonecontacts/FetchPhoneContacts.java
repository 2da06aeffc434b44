/*
 * Reads every phone entry from the device contacts provider through the context's ContentResolver
 * and turns the rows into string lists. getAllContacts keeps each row as "name:number".
 * getIndianContacts keeps only numbers that getIndianNumber can reduce to a 10-digit form starting
 * with 7, 8 or 9. Both methods strip spaces from the number before using it. Both close the cursor
 * in a finally block. An exception is caught rather than rethrown, so the caller gets the entries
 * gathered up to that point.
 */
package library.fetchphonecontacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import java.util.ArrayList;

public class FetchPhoneContacts {

    /**
     * Supplies the ContentResolver for both queries; it must be a live context when either method
     * runs.
     */
    private Context ctx;

    public FetchPhoneContacts(Context ctx_) {
        ctx = ctx_;
    }

    /**
     * Returns one entry per phone row, not per contact, so a contact with two numbers yields two
     * entries. Spaces are removed from the number only, e.g. name "Office" and "98765 43210" give
     * "Office:9876543210".
     */
    public ArrayList<String> getAllContacts() {

        ArrayList<String> all_contacts = new ArrayList<String>();

        String display_name;
        String contactNumber;

        Cursor cursor = null;
        try {

            ContentResolver cr = ctx.getContentResolver();

            // Null projection, selection and sort order fetch all columns of all phone rows, in
            // the provider's default order.
            cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    null, null, null);

            //If the cursor has at least one row.
            if (cursor.moveToFirst()) {
                do {
                    display_name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    // A row whose NUMBER is null makes replace throw; the catch below then ends
                    // the scan, and the rows read so far are kept.
                    contactNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ", "");
                    all_contacts.add( display_name + ":" + contactNumber);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Any exception, including a null cursor from the query, lands here; it is not
            // rethrown, and the partial list is returned.
            Log.getStackTraceString(e);
        } finally {
            //Finish cursor
            if (cursor != null)
                cursor.close();
        }

        return  all_contacts;
    }

    /**
     * Collects only normalized numbers, without names; rows that normalize to "" are skipped, and
     * duplicates are kept.
     */
    public ArrayList<String> getIndianContacts() {

        ArrayList<String> all_contacts = new ArrayList<String>();

        String number;

        Cursor cursor = null;
        try {

            ContentResolver cr = ctx.getContentResolver();

            cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    null, null, null);

            //If the cursor has at least one row.
            if (cursor.moveToFirst()) {
                do {
                    String contactNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ", "");
                    // Runs on the number after spaces are removed, so "+91 98765 43210" reaches
                    // getIndianNumber as the 13-character "+919876543210".
                    number = getIndianNumber(contactNumber);
                    if(!number.isEmpty())
                        all_contacts.add(number);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.getStackTraceString(e);
        } finally {
            //Finish cursor
            if (cursor != null)
                cursor.close();
        }

        return  all_contacts;
    }

    /**
     * Chooses a case by length alone. 10 characters are kept as they are. With 11, a leading '0'
     * is dropped. With 13, a "+91" prefix is dropped. With 14, a "0091" prefix is dropped. In each
     * case the digit after the prefix must be 7, 8 or 9, and any other shape gives "". For
     * example, "09876543210" and "00919876543210" both give "9876543210". Characters after that
     * first digit are not checked, so a hyphen still counts toward the length.
     */
    private String getIndianNumber(String number) {

        int length = number.length();

        if(length == 10) {
            char first =  number.charAt(0);
            if(CheckFirstDigit(first))
                return number;
            else
                return "";
        }
        else if(length == 11) {
            char first =  number.charAt(0);
            if(first == '0'){
                char second =  number.charAt(1);
                if(CheckFirstDigit(second)) {
                    return number.substring(1);
                }
            }
            return "";
        }
        else if(length == 13) {
            String first = String.valueOf(number.charAt(0));
            String second = String.valueOf(number.charAt(1));
            String third = String.valueOf(number.charAt(2));

            String pre = first + second + third;

            if(pre.equals("+91") ) {
                char fourth = number.charAt(3);
                if (CheckFirstDigit(fourth)) {
                    return number.substring(3);
                }
            }

            return "";
        }
        else if(length == 14) {
            String first = String.valueOf(number.charAt(0));
            String second = String.valueOf(number.charAt(1));
            String third = String.valueOf(number.charAt(2));
            String fourth = String.valueOf(number.charAt(3));

            String pre = first + second + third + fourth;

            if(pre.equals("0091") ) {
                char fifth = number.charAt(4);
                if (CheckFirstDigit(fifth)) {
                    return number.substring(4);
                }
            }

            return "";
        }

        return "";
    }

    /**
     * True only for '7', '8' or '9'; every other character, including other digits, gives false.
     */
    private boolean CheckFirstDigit (char c) {
        if(c == '9' || c == '8' || c == '7')
            return true;

        return false;
    }

}
