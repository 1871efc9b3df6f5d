/*
 * Table of built-in response statuses, each pairing an Integer code with its name string as a
 * public constant. ManifestParser copies every pair in allStatuses into each BeApplication it
 * builds before it adds codes for manifest-declared errors.
 */
package unnamed;

import android.util.Pair;

import java.util.List;

public final class ResponseStatus {
    /**
     * Codes run from 0 to 9 and from 11 to 18, with no constant for 10, and then jump to 63.
     */
    public static final Pair<Integer, String> okStatus = new Pair<>(0, "BB_OK");
    public static final Pair<Integer, String> okEmptyResponseStatus = new Pair<>(1, "BB_OK_EMPTY_RESPONSE");
    public static final Pair<Integer, String> eosErrorStatus = new Pair<>(2, "BB_ERROR_EOS");
    public static final Pair<Integer, String> invalidEnumStatus = new Pair<>(3, "BB_ERROR_INVAL_ENUM");
    public static final Pair<Integer, String> invalidCommandStatus = new Pair<>(4, "BB_ERROR_INVAL_CMD");
    public static final Pair<Integer, String> invalidEnumCodeStatus = new Pair<>(5, "BB_ERROR_INVAL_ENUM_CODE");
    public static final Pair<Integer, String> invalidRangeStatus = new Pair<>(6, "BB_ERROR_INVAL_RANGE");
    public static final Pair<Integer, String> missingParamStatus = new Pair<>(7, "BB_ERROR_MISSING_PARAM");
    public static final Pair<Integer, String> invalidArrayCountStatus = new Pair<>(8, "BB_ERROR_INVAL_ARRAY_COUNT");
    public static final Pair<Integer, String> transmitErrorStatus = new Pair<>(9, "BB_ERROR_TRANSMIT");
    public static final Pair<Integer, String> requestFailedStatus = new Pair<>(11, "BB_ERROR_REQUEST_FAILED");
    public static final Pair<Integer, String> jsonErrorStatus = new Pair<>(12, "BB_ERROR_JSON");
    public static final Pair<Integer, String> moduleNotFoundStatus = new Pair<>(13, "BB_ERROR_MODULE_NOT_FOUND");
    public static final Pair<Integer, String> requestRejectedStatus = new Pair<>(14, "BB_ERROR_REQUEST_REJECTED");
    public static final Pair<Integer, String> methodNotFoundStatus = new Pair<>(15, "BB_ERROR_METHOD_NOT_FOUND");
    public static final Pair<Integer, String> unknownUserErrorStatus = new Pair<>(16, "BB_ERROR_UNKNOWN_USER_SPECIFIED_ERROR");
    public static final Pair<Integer, String> logonErrorStatus = new Pair<>(17, "BB_ERROR_LOGON");
    public static final Pair<Integer, String> dbAccessErrorStatus = new Pair<>(18, "BB_ERROR_DB_ACCESS");
    /**
     * ManifestParser starts its error counter at this same 63 and increments it before each use,
     * so manifest errors are numbered from 64 up.
     */
    public static final Pair<Integer, String> notYetImplementedStatus = new Pair<>(63, "BB_ERROR_NOT_YET_IMPLEMENTED");
    /**
     * The ResponseStatusList constructor decides which pairs this list holds, and parseManifest
     * registers them in list order.
     */
    public static final List<Pair<Integer, String>> allStatuses = new ResponseStatusList();
}
