package com.pelvinex.checkout;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.support.v4.util.ArrayMap;

import com.pelvinex.checkout.utils.CheckoutUiUtils;

import java.lang.reflect.Constructor;
import java.util.Map;

/**
 * 
 * Resource verifier implements the actual verification logic. For each resource a flattened XML string is generated. The resulting XML structure
 * is then hashed and the checksum is verified against an internal table. If the values match the verification completes successfully.
 *
 */
final class ResourceVerifier {

	/**
	 * Verifies all resource entries listed in the digest table
	 * 
	 * @param resources               resources to verify
	 * @throws IllegalAccessException if a resource does not match its recorded digest
	 */
    static protected void verifyResourceEntries(Resources resources) throws IllegalAccessException {
    	Object container;
    	try {
    		Constructor<?> ctr;

    		/* Failures while creating the table holder are unwrapped so that their cause is reported. */
    		try {
    			Class<?> cls = ReflectiveLoader.loadClass("com.pelvinex.checkout.\u02ce");
    			ctr = cls.getDeclaredConstructor();
    			container = ctr.newInstance();
    		} catch (Throwable t) {
    			// A throwable without a cause makes this line throw a NullPointerException
    			// instead.
    			throw t.getCause();
    		}

    		// The same field is read twice: here for the keys to walk, and inside the loop as the
    		// id-to-digest table to match against. Every key must be an Integer resource id.
    		Map<?, ?> keys = (ArrayMap<?, ?>) ReflectiveLoader.loadClass("com.pelvinex.checkout.\u02ce").getDeclaredField("\u02ca").get(container);
    		
    		// The check stops at the first mismatch, and an empty table passes without checking
    		// any resource.
    		for (Object key : keys.keySet()) {
    			ArrayMap<Integer, String> resourceIds = (ArrayMap<Integer, String>) ReflectiveLoader.loadClass("com.pelvinex.checkout.\u02ce").getField("\u02ca").get(container);
	            if (!matchResource((Integer) key, resources, resourceIds)) {
	                throw new IllegalAccessException(decodeText(8, 39, 27) + resources.getResourceEntryName((Integer) key));
	            }
	        }    		
    	} catch (IllegalAccessException iae) {
    		decodeText(2, 37, 190);
    		CheckoutUiUtils.stackTraceToString(iae);
    		throw iae;
    	} catch (Throwable e) {
    		throw rethrowUnchecked(e);
    	}
    }

    /**
     * Returns true only when the flattened XML hashes to the digest recorded under its id. A
     * missing entry or any failure while reading the XML gives false.
     */
    private static boolean matchResource(int resourceId, Resources resources, ArrayMap<Integer, String> resourceIds) {
        // This lookup sits outside the try, so an unknown id throws Resources.NotFoundException to
        // the caller instead of returning false.
        resources.getResourceEntryName(resourceId);
        try {
        	XmlResourceParser xpp = resources.getXml(resourceId);
        	
            decodeText(16, 41, 81);
            String flatXml = XmlFlattener.flatten(xpp);
            String digest = DigestHelper.hexDigest(flatXml);
            String resourceHash = resourceIds.get(resourceId);

            // A null hash can never equal the digest, so the resource fails.
            if (resourceHash ==null) {
            	decodeText(1, 22, 224);
            }
            
            boolean result = digest.equals(resourceHash);
            if(result) {
            	decodeText(0, 37, 62);
            }else {
            	decodeText(3, 37, 113);
            	decodeText(22, 0, 126);
            	decodeText(14, 31, 0);
            }
            return result;
        } catch(Exception e) {
            decodeText(4, 24, 157);
            e.getMessage();
        }
        return false;
    }
    
	/**
	 * Output length is 36 minus start, and the first byte is 45 plus reverse. Each later byte adds
	 * encoded[228 - check + k] - 1, so that index must stay inside the table.
	 */
	private static String decodeText(int start, int reverse, int check) {

		int newLength = 36 - start;
		byte[] decoded = new byte[newLength];
		byte[] encodedBytes = encoded;
		
		//set up initial return byte
		int returnByte = 45 + reverse;
		int eByteLoc = 228 - check;
		
		for(int i =0; i < newLength;i++)
		{
			if(i == newLength -1) {
				decoded[i] = (byte) returnByte;
				
				return new String(decoded, 0).intern();
			}
			decoded[i] = (byte) returnByte;
			returnByte = decoded[i] + encodedBytes[eByteLoc] - 1;
			eByteLoc++;
		}
		return null;
	}

	// Rethrows any throwable unchanged, without wrapping checked exceptions
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private static final byte[] encoded = {112, 31, 96, -42, 45, 7, -8, -7, 11, -70, 78, -83, 71, 4, 6, -9, -67, 68, 13, -1, 4, -14, 18, -8, 11, -3, 0, -77, 46, -8, -14, -20, 71, 10, 4, -81, 27, -25, 20, 15, -3, 7, -2, -14, 3, -68, 42, 38, 7, -14, 3, 12, -8, 12, 6, -88, 68, 6, -2, -1, 9, -74, 71, -4, 9, 4, -6, 0, -67, 27, -25, 46, 1, -2, 4, -81, 88, -14, 2, 4, -6, -68, 87, -16, 14, -8, -2, 20, -15, 6, -6, -70, 83, -12, 15, -3, 7, -2, -14, 3, -42, -25, -12, 46, -8, -14, -20, 77, 4, -13, 4, 2, 0, -67, 14, 20, 15, -3, 7, -2, -14, 3, -68, 73, -6, 19, -82, 67, 4, 1, 10, -77, 85, -18, 13, 4, -10, 14, -12, 0, -67, 88, -13, 12, -11, -45, -25, 16, 14, -8, -2, 20, -15, 6, -6, -70, 83, -12, 15, -3, 7, -2, -14, 3, -42, -25, 20, 15, -3, 7, -2, -14, 3, -68, 88, -21, 19, -82, 84, 3, -17, 1, 3, 15, 1, -12, 16, -8, 1, 14, -88, 87, -16, 14, -8, -2, 4, -3, 0, -41, -25, 14, 13, 4, -10, 14, -12, 0, -67, 83, -12, 15, -3, 7, -2, -14, 3, -68, 71, 10, 7, -6, -9, -67, 71, 10, 4, -81, 36, -13, 4, 2, 0, -67, 83, -12, 15, -3, 7, -2, -14, 3, -68, 57, -10, 0, -43, 30, -28};

}
