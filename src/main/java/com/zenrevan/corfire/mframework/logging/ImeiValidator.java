package com.zenrevan.corfire.mframework.logging;

/**
 * Checks device ids that look like an IMEI.
 */
public class ImeiValidator
{
	/**
	 * True for 15 digits whose last digit is the Luhn check digit of the first 14, e.g.
	 * "490154203237518". Null, other lengths and non-digits give false.
	 */
	public static boolean isValid(String imei)
	{
		if (imei == null || imei.length() != 15)
		{
			return false;
		}

		int sum = 0;
		for (int i = 0; i < 15; i++)
		{
			char c = imei.charAt(i);
			if (c < '0' || c > '9')
			{
				return false;
			}

			int digit = c - '0';
			// Every second digit, counted from the left starting with the second, is doubled.
			if (i % 2 == 1)
			{
				digit *= 2;
				if (digit > 9)
				{
					digit -= 9;
				}
			}
			sum += digit;
		}

		return sum % 10 == 0;
	}
}
