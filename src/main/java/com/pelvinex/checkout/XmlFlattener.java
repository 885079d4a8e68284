/*
 * Produces a canonical text form of a compiled XML resource by walking its pull-parser events.
 * Each start tag is written with its attributes sorted by name, text is copied as it is, and an
 * end tag that directly follows its own start tag collapses into a shorter ending. Empty attribute
 * values and those that isIgnorableValue accepts are left out. All punctuation and filter strings
 * come from decodeText at run time, and the suffix list is built once in the static initializer
 * before any flattening.
 */
package com.pelvinex.checkout;

import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;

import java.util.Map;
import java.util.TreeMap;

/**
 * Turns an XML file into a flat string. Attributes of each tag are written sorted by name; empty and ignorable
 * attribute values are left out.
 */
public final class XmlFlattener {

    private static final byte[] encoded = { 112, -41, -105, 23, 24, 27, 37, -51, 19, 51, 19, 17, 16, 20, 9 };
    private static final String[] unwantedAttributeSuffixes;
    private static final int seed = 0xA4;

    /**
     * Builds dLength + 1 bytes: the first is multKey + 32, and each next byte is the previous one
     * minus encoded[count] plus 24, with count starting at startKey + 4 and moving one entry per
     * byte; for example, dLength 1 with startKey 8 reads only encoded[12].
     */
    private static final String decodeText (int dLength, int startKey, int multKey) {
    	int newLength = dLength + 1;
    	byte[] toDecode = encoded;
    	byte[] decoded = new byte[newLength];
    	int returnLoc = multKey+32;
  		int count = startKey + 4;
    	for(int j =0;;j++)
    	{   		
    		decoded[j] = (byte) returnLoc;		
    		if(j+1 == newLength)
    			break;
    		returnLoc  =  returnLoc - toDecode[count] + 24;
    		count++;    		
    	}
    	return new String(decoded, 0).intern();
    }
    
    /**
     * Seven calls use dLength 1 and give two-character suffixes, and one uses dLength 0 and gives
     * a single character. Since encoded[14] is 9, the first and fourth entries start reading at
     * index 12 and 13.
     */
    private static final String[] generatedArray () {   	    	
    	String[] sa = new String[8];
        sa[0] = decodeText(1, encoded[14]-1, 80);
        sa[1] = decodeText(2,6,68);
        sa[2] = decodeText(1,1,83);
        sa[3] = decodeText(1,encoded[14],80);
    	sa[4] = decodeText(1,4,73);
        sa[5] = decodeText(1,0,77);
        sa[6] = decodeText(0,2,5);
        sa[7] = decodeText(1,3,5);
        return sa;
    }
    
    static {
    	unwantedAttributeSuffixes = generatedArray();
    }

    /**
     * Flatten the XML file into a string
     * 
     * @param xpp         parser positioned before the first event
     * @return            the flattened representation
     * @throws Exception  if the XML cannot be read
     */
    public static String flatten(XmlResourceParser xpp) throws Exception {
        StringBuilder builder = new StringBuilder();
        // The parser is advanced before the loop, so it must be positioned before the first event.
        int eventType = xpp.next();
        String startTag = null;
        String last = null;
        int i=0;
		int lastInt = 0;		
		while(eventType!=XmlPullParser.END_DOCUMENT) {
			last = startTag;
			if(eventType == XmlPullParser.START_TAG) {				
				builder.append(decodeText(0, 11, encoded[5]+1)).append(xpp.getName());
				startTag = xpp.getName();
				Map<String, String> attribs = new TreeMap<String, String>();
				
				// The TreeMap orders attributes by name whatever their order in the file; if two
				// share a name, the lower index wins because the loop runs backwards.
				for(i = xpp.getAttributeCount()-1;i>=0;i--) {
				    String value = xpp.getAttributeValue(i);
					if(!TextUtils.isEmpty(value) && !isIgnorableValue(value)) {
						attribs.put(xpp.getAttributeName(i), value);
					}
				}
				
				for(String key:attribs.keySet()) {
					builder.append(decodeText(0,1,0)).append(key).append(decodeText(1, 5, 29)).append(attribs.get(key)).append(decodeText(0, 0,2));							
				}
				builder.append(decodeText(0,11,30));
				
			} else if(eventType == XmlPullParser.END_TAG) {
			    // last holds the previous start tag name and lastInt the previous event type, so
			    // this fires only for an element closed right after its start tag with no text
			    // between; it removes the final character the start-tag branch wrote and appends a
			    // two-character ending instead.
			    if (xpp.getName().equals(last) && lastInt != XmlPullParser.TEXT) {
                    builder.setLength(builder.length()-1);
                    builder.append(decodeText(1, encoded[14]+1, 15));
			    } else {
    				builder.append(decodeText(1,2,encoded[5]+1)).append(xpp.getName()).append(decodeText(0,11,30));
			    }
			} else if(eventType == XmlPullParser.TEXT) {
				builder.append(xpp.getText());
			}
			lastInt = eventType;
			eventType = xpp.next();
		}

		return builder.toString();
    }

    // Values with an ignored prefix are skipped, as are negative numbers carrying one of the known suffixes
    private static final boolean isIgnorableValue(String possibleValue) {
        if(possibleValue.startsWith(decodeText(0, 2, seed & 120)) || possibleValue.startsWith(decodeText(0, 11, 31))) {
            return true;
        }

        for (String attribSuffix : unwantedAttributeSuffixes) {
            if (possibleValue.endsWith(attribSuffix)) {
                String numericValue = possibleValue.replaceAll(attribSuffix, "");
                // Only the first matching suffix is tried; what remains must parse as a float, or
                // NumberFormatException propagates out of flatten.
                return Float.parseFloat(numericValue) < 0f;
            }
        }
        
        return false;
    }


}
