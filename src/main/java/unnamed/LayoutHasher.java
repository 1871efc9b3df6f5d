/*
 * Exposes four layout resource ids as constants and computes a lowercase hex MD5 digest of a
 * string. Instances keep only the label they were built with.
 */
package unnamed;

import com.belveren.weather.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

public class LayoutHasher {
    public static final int dialogNoStoreLayout;
    public static final int dialogRateLayout;
    public static final int aboutLayout;
    public static final int feedbackLayout;
    public String label;

    static {
        dialogNoStoreLayout = R.layout.dialog_no_store;
        dialogRateLayout = R.layout.dialog_rate;
        aboutLayout = R.layout.fragment_about;
        feedbackLayout = R.layout.fragment_feedback;
    }
    public LayoutHasher(final String label, final String anchor, final int layout, final Long lat,
                        final Calendar c) {
        super();
        this.label = label;
    }

    public static String md5Hex(final String message) {
        String digest;
        try {
            final MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on that charset.
            md.update(message.getBytes());
            final byte[] hash = md.digest();
            final StringBuilder hex = new StringBuilder();
            int index = 0;
            while (index < hash.length) {
                byte aHash = hash[index];

                // Masking with 0xFF keeps the byte unsigned, so -1 gives ff instead of ffffffff.
                String hexString = Integer.toHexString(aHash & 0xFF);
                // Padding keeps two characters per byte, so 0x0a gives 0a and the 16-byte digest
                // always yields 32 characters.
                while (hexString.length() < 2) {
                    hexString = "0" + hexString;
                }
                hex.append(hexString);
                ++index;
            }

            digest = hex.toString();
        } catch (final NoSuchAlgorithmException e) {
            // If the platform has no MD5 implementation, an empty string is returned.
            digest = "";
        }
        return digest;
    }
}
