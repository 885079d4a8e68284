/*
 * Reformats a phone number field as the user types, but only for three CountryCode values. Any
 * other code leaves the watcher disabled, so afterTextChanged does nothing. The NANP codes use the
 * platform NANP formatter. CUSTOM_GROUPING strips separators and regroups 5 to 10 digits, adding
 * separators and prefixes decoded from the byte table. A static formatting flag stops the
 * watcher's own edit from being reformatted. skipNext, set in beforeTextChanged, skips one pass
 * after a single hyphen is deleted.
 */
package com.pelvinex.checkout.utils;

import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;

public final class PhoneNumberFormatWatcher
  extends PhoneNumberFormattingTextWatcher
{
  private static final byte[] encodedData = { 80, -66, 49, -104, 5, 3, -2, 1, 8, -7, 1, -8 };
  private final String tag = getClass().getSimpleName();
  /**
   * Static, so this guard is shared by every instance; while it is true, afterTextChanged leaves
   * the text alone.
   */
  private static volatile boolean formatting;
  private boolean skipNext = false;
  private boolean enabled = false;
  
  private CountryCode format;
  
  public PhoneNumberFormatWatcher(CountryCode countryCode)
  {
    this.format = countryCode;
    // Decided only here, so a later setFormat call changes the format but never this flag.
    this.enabled = (CountryCode.NANP_PRIMARY.equals(countryCode) || CountryCode.CUSTOM_GROUPING.equals(countryCode) || CountryCode.NANP_SECONDARY.equals(countryCode));
  }
  
  // Decodes a string from the encoded table.
  private static String decode(int shrink, int offset, int seed)
  {
    // Yields 4 - shrink characters, starting from seed + 40, each next one being the previous plus
    // a table byte minus 1.
    int length = 4 - shrink;
    byte[] data = encodedData;
    byte[] decoded = new byte[length];
    int index = 11 - offset;
    int value = seed + 40;
    int position = 0;
    while (true)
    {
      decoded[position] = ((byte)value);
      if (position == length - 1) {
        return new String(decoded, 0).intern();
      }
      position++;
      value = value + data[index] - 1;
      index++;
    }
  }
  
  public synchronized void afterTextChanged(Editable editable)
  {
    if (this.enabled)
    {
      if ((!formatting) && (!this.skipNext))
      {
        // Set before editing so the afterTextChanged calls triggered by clear and insert below
        // return without reformatting.
        formatting = true;
        if (CountryCode.CUSTOM_GROUPING.equals(this.format)) {
          try
          {
            String digits = PhoneNumberUtils.stripSeparators(editable.toString());
            int length = digits.length();
            // Only 5 to 10 digits are regrouped; shorter or longer input stays as typed.
            if ((length > 4) && (length <= 10))
            {
              String separator = decode(encodedData[5], -encodedData[9], encodedData[4]);
              StringBuilder builder = new StringBuilder();
              // Digits that start with none of these three prefixes take this branch. The others
              // are split 4-3-rest above 7 digits, so a 9-digit number gives groups of 4, 3 and 2.
              if ((!digits.startsWith(decode(-encodedData[6], -encodedData[9], encodedData[8]))) && (!digits.startsWith(decode(encodedData[7] + -1, encodedData[5], encodedData[8] + 1))) && (!digits.startsWith(decode(encodedData[7] + -1, (encodedData[7] + -1 | 0x6), (encodedData[7] + -1 | 0x6) + 3))))
              {
                if (digits.startsWith(decode(encodedData[5], -encodedData[9], encodedData[8])))
                {
                  // Above 6 digits the result is a prefix, digits 0-1, a second decoded string,
                  // digits 2-5, the separator, then the rest; 8 digits give groups of 2, 4 and 2.
                  if (length > 6)
                  {
                    StringBuilder prefixed = builder.append(decode(encodedData[5], -encodedData[9], encodedData[7] + -1)).append(digits.substring(0, 2));
                    int selector = -encodedData[6];
                    prefixed.append(decode(selector, selector + -2, encodedData[7])).append(digits.substring(2, 6)).append(separator).append(digits.substring(6, digits.length()));
                  }
                  else if (length > 2)
                  {
                    StringBuilder prefixed = builder.append(decode(encodedData[5], -encodedData[9], encodedData[7] + -1)).append(digits.substring(0, 2));
                    int selector = -encodedData[6];
                    prefixed.append(decode(selector, selector + -2, encodedData[7])).append(digits.substring(2, digits.length()));
                  }
                }
                else
                {
                  // Used when none of the four checked prefixes match: first 4 digits, separator,
                  // then the remainder.
                  builder.append(digits.substring(0, 4)).append(separator).append(digits.substring(4, digits.length()));
                }
              }
              else if (length > 7)
              {
                builder.append(digits.substring(0, 4)).append(separator).append(digits.substring(4, 7)).append(separator).append(digits.substring(7, digits.length()));
              }
              else if (length > 4)
              {
                // Only 5 to 7 digits reach this point, which gives a group of 4 followed by 1 to 3
                // digits.
                builder.append(digits.substring(0, 4)).append(separator).append(digits.substring(4, digits.length()));
              }
              formatting = true;
              // The whole field is rewritten with the grouped text rather than having separators
              // patched in.
              editable.clear();
              editable.insert(0, builder.toString());
            }
          }
          catch (Exception e)
          {
            // Exceptions are swallowed, so a formatting failure never propagates out of the
            // text-change callback.
            e.getMessage();
          }
        } else if (CountryCode.NANP_PRIMARY.equals(this.format) || CountryCode.NANP_SECONDARY.equals(this.format)) {
          PhoneNumberUtils.formatNanpNumber(editable);
        }
        
        // Cleared after either formatter so the next user edit is handled again.
        formatting = false;
      }
      if (this.skipNext) {
        this.skipNext = false;
      }
    }
  }
  
  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
    super.beforeTextChanged(text, start, count, after);
    if (this.enabled)
    {
      this.skipNext = false;
      // Deleting exactly one hyphen marks the next afterTextChanged pass to be skipped, so
      // reformatting does not put the hyphen straight back.
      if ((count == 1) && (after == 0) && (text.charAt(start) == '-'))
      {
        this.skipNext = true;
      }
    }
  }
  
  public void setFormat(CountryCode format)
  {
    // Only selects which branch afterTextChanged takes; whether the watcher is enabled stays as
    // set in the constructor.
    this.format = format;
  }
}
