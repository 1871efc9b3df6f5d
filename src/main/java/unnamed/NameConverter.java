/*
 * Turns arbitrary names into Java-style identifiers. sanitize strips what cannot appear in one,
 * then the result is re-split into lower snake_case or lowerCamelCase.
 */
package unnamed;

import java.util.regex.Pattern;

public final class NameConverter {
    private static Pattern identifierPattern = Pattern.compile("^[a-zA-Z_$][a-zA-Z_$0-9]*$");
    private static String nonIdentifierRegex = "[^a-zA-Z_$0-9]";

    /**
     * Valid identifiers pass unchanged. Otherwise one leading digit is dropped, then '-' becomes
     * '_' and other disallowed characters are removed: "9my-name!" gives "my_name", but "12ab"
     * stays "2ab". The name must be non-empty.
     */
    private static String sanitize(String name) {
        String sanitizedName = name;
        if (!identifierPattern.matcher(sanitizedName).matches()) {
            if (sanitizedName.charAt(0) >= '0' && sanitizedName.charAt(0) <= '9') {
                sanitizedName = sanitizedName.substring(1);
            }
            if (!identifierPattern.matcher(sanitizedName).matches()) {
                sanitizedName = sanitizedName.replace('-', '_').replaceAll(nonIdentifierRegex, "");
            }
        }
        return sanitizedName;
    }

    private static boolean isUpperCase(char c) {
        return c >= 'A' && c <= 'Z';
    }

    /**
     * Puts '_' before every uppercase letter or digit except the first character, and lowercases
     * letters, so "userId2" gives "user_id_2".
     */
    public static String toSnakeCase(String name) {
        String sanitizedName = sanitize(name);
        StringBuilder snakeName = new StringBuilder();
        for (char c : sanitizedName.toCharArray()) {
            if ((isUpperCase(c) || (c >= '0' && c <= '9')) && snakeName.length() > 0) {
                snakeName.append('_');
            }
            if (isUpperCase(c)) {
                c = Character.toLowerCase(c);
            }
            snakeName.append(c);
        }
        return snakeName.toString();
    }

    /**
     * Capitalizes each non-empty '_'-separated part, joins the parts, then lowercases the first
     * character, so "my-name" is sanitized to "my_name" and returns "myName".
     */
    public static String toCamelCase(String name) {
        String sanitizedName = sanitize(name);
        StringBuilder camelName = new StringBuilder(sanitizedName.length());
        for (String part : sanitizedName.split("_")) {
            if (part.length() > 0) {
                camelName.append(part.substring(0, 1).toUpperCase()).append(part.substring(1));
            }
        }
        String camelCase = camelName.toString();
        return camelCase.substring(0, 1).toLowerCase() + camelCase.substring(1);
    }
}
