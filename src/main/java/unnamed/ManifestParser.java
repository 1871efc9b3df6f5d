/*
 * Builds a BeApplication from an Android XML manifest resource in one pass over pull-parser
 * events. START_TAG cases check nesting through boolean in* flags, read attributes, and create
 * enumerations, operations, parameters and error names. END_TAG cases attach finished objects to
 * the application and clear those flags. Nested array parameters are tracked by XML depth in
 * SparseArrays, so each child lands in its parent's list, and that list becomes the parent's
 * prototype when the parent closes. After the document ends, enum parameters at every nesting
 * level are linked to enumerations by name, and manifest error names are merged into the response
 * statuses.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Pair;
import android.util.SparseArray;

import com.belveren.common.model.Enumeration;
import com.belveren.common.model.request.BeApplication;
import com.belveren.common.model.request.Operation;
import com.belveren.common.model.request.parameter.ArrayParameter;
import com.belveren.common.model.request.parameter.EnumParameter;
import com.belveren.common.model.request.parameter.Parameter;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parse state lives in instance fields. errorNames, nextErrorCode and nextOperationId are never
 * reset, so a second loadManifest on the same instance continues their counts and keeps the
 * earlier error names.
 */
public class ManifestParser {
    private static final String tag = ManifestParser.class.getSimpleName();

    /**
     * Replaced with a fresh BeApplication at the start of each parseManifest call and returned at
     * the end of that call.
     */
    private BeApplication application;
    /**
     * Nesting state: the tag switches below set these flags on a start tag and clear them on the
     * matching end tag. Start-tag cases test them to refuse elements that appear outside their
     * required parents.
     */
    private boolean inBeApp = false;
    private boolean inEnumerations = false;
    private boolean inEnumeration = false;
    private boolean inServerOperations = false;
    private boolean inDeviceOperations = false;
    private boolean inOperation = false;
    private boolean inRequest = false;
    private boolean inResponse = false;
    private boolean inParameter = false;
    private boolean inErrors = false;
    /**
     * Keyed by the XML depth of an open array <param>. It collects that array's child parameters,
     * which sit one level deeper and look up their depth minus one.
     */
    private SparseArray<ParameterList> parameterLists = new SparseArray<>();
    /**
     * Holds the open array parameter at each depth, so that its end tag can hand it the list
     * gathered in parameterLists under the same key.
     */
    private SparseArray<ArrayParameter> arrayParameters = new SparseArray<>();
    /**
     * Last order handed out per depth, so sibling params get 0, 1, 2 in document order. The entry
     * for the children's depth is removed when a request, response or array param closes, so the
     * next group starts again at 0.
     */
    private SparseArray<Integer> parameterOrders = new SparseArray<>();
    /**
     * Maps an error code to its name for each <error>. The map is merged into the application's
     * response statuses only after the whole document has been read.
     */
    private HashMap<Integer, String> errorNames = new HashMap<>();
    private Enumeration currentEnumeration;
    private Operation currentOperation;
    /**
     * Starts at 63, the code of ResponseStatus.notYetImplementedStatus, and is incremented before
     * each use, so the first manifest <error> gets 64 and the second gets 65.
     */
    private int nextErrorCode = 63;
    /**
     * Starts at 0. An operation takes the current value at its start tag and the counter advances
     * at its end tag, so server and device operations share one sequence in document order.
     */
    private int nextOperationId;
    private XmlPullParser parser;
    /**
     * Depth reported after the previous event. Each </param> compares against it to tell an array
     * whose deeper child just closed apart from a leaf parameter.
     */
    private int previousDepth;
    /**
     * Response requirement of the operation being parsed. It is reset to true at each <operation>
     * and copied into that operation when it closes.
     */
    private boolean responseRequired;

    /**
     * Opens the XML resource, parses it, and closes the XmlResourceParser in finally, whether
     * parsing returns or throws. A missing resource becomes a ReasonException that names the
     * package and the resource id.
     */
    public final BeApplication loadManifest(int manifestResId, Context context) throws ReasonException {
        try {
            this.parser = context.getResources().getXml(manifestResId);
            return parseManifest();
        } catch (Resources.NotFoundException e) {
            throw new ReasonException("Manifest not found - " + context.getPackageName() + " @" + manifestResId);
        } finally {
            if (this.parser instanceof XmlResourceParser) {
                ((XmlResourceParser) this.parser).close();
            }
        }
    }

    /**
     * Registers the statuses from ResponseStatus.allStatuses first, then runs the event loop until
     * END_DOCUMENT, then resolves enum references. Manifest error codes are therefore added on top
     * of the built-in ones.
     */
    private BeApplication parseManifest() throws ReasonException {
        this.application = new BeApplication();
        for (Pair<Integer, String> status : ResponseStatus.allStatuses) {
            this.application.addResponseStatus(status.first, status.second);
        }
        try {
            while (true) {
                // Events other than START_TAG and END_TAG only update previousDepth.
                int eventType = this.parser.next();
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                if (eventType == XmlPullParser.START_TAG) {
                    switch (this.parser.getName()) {
                        // <be-app> must carry name and version, and a missing one aborts parsing.
                        // usrAuth is optional, and when it is absent the application's default is
                        // left unchanged.
                        case "be-app":
                            this.inBeApp = true;
                            HashMap<String, String> appAttrs = BeUtils.parseAttributes(this.parser);
                            if (!appAttrs.containsKey("name")) {
                                throw new ReasonException("Be-App name missing in the manifest.");
                            }
                            this.application.setAppName(appAttrs.get("name"));
                            if (!appAttrs.containsKey("version")) {
                                throw new ReasonException("Be-App version missing in the manifest.");
                            }
                            // A non-numeric version throws NumberFormatException, which the catch
                            // below does not turn into a ReasonException.
                            this.application.setVersion(Long.parseLong(appAttrs.get("version")));
                            if (appAttrs.containsKey("usrAuth")) {
                                // Boolean.parseBoolean gives true only for "true", ignoring case;
                                // any other text sets authentication required to false.
                                this.application.setAuthenticationRequired(Boolean.parseBoolean(appAttrs.get("usrAuth")));
                            }
                            break;
                        case "enumerations":
                            if (!this.inBeApp) {
                                throw new ReasonException("Cannot parse enumerations outside the <be-app> tag.");
                            }
                            this.inEnumerations = true;
                            // Each <enumerations> start clears the enumerations already added, so
                            // only those inside the last such element remain.
                            this.application.getEnumerationList().clear();
                            break;
                        case "enumeration":
                            if (!this.inBeApp) {
                                throw new ReasonException("Cannot parse enumeration outside the <be-app> tag.");
                            }
                            if (!this.inEnumerations) {
                                throw new ReasonException("Cannot parse enumeration outside the <enumerations> tag.");
                            }
                            this.inEnumeration = true;
                            HashMap<String, String> enumerationAttrs = BeUtils.parseAttributes(this.parser);
                            if (!enumerationAttrs.containsKey("name")) {
                                throw new ReasonException("Enumeration name missing in the manifest.");
                            }
                            // The enumeration is filled by the following <value> tags and is added
                            // to the application only at </enumeration>.
                            this.currentEnumeration = new Enumeration(enumerationAttrs.get("name"));
                            break;
                        case "value":
                            if (!this.inBeApp) {
                                throw new ReasonException("Cannot parse enumeration value outside the <be-app> tag.");
                            }
                            if (!this.inEnumeration) {
                                throw new ReasonException("Cannot parse enumeration value outside the <enumeration> tag.");
                            }
                            if (this.currentEnumeration == null) {
                                throw new ReasonException("Error while injecting enumeration value to the enumeration.");
                            }
                            HashMap<String, String> valueAttrs = BeUtils.parseAttributes(this.parser);
                            if (!valueAttrs.containsKey("name")) {
                                throw new ReasonException("Enumeration value name missing in the manifest.");
                            }
                            // Values are appended in document order; a <value> without a name
                            // aborts parsing.
                            this.currentEnumeration.add(valueAttrs.get("name"));
                            break;
                        case "server_operations":
                            if (!this.inBeApp) {
                                throw new ReasonException("Cannot parse server operations outside the <be-app> tag.");
                            }
                            this.inServerOperations = true;
                            break;
                        case "device_operations":
                            this.inDeviceOperations = true;
                            break;
                        case "operation":
                            // Set before validation so that each operation defaults to requiring a
                            // response unless its <response> element says otherwise.
                            this.responseRequired = true;
                            if (!this.inBeApp) {
                                throw new ReasonException("Cannot parse operation outside the <be-app> tag.");
                            }
                            if (!this.inServerOperations && !this.inDeviceOperations) {
                                throw new ReasonException("Cannot parse operation outside the <server_operations> tag or <device_operations> tag.");
                            }
                            this.inOperation = true;
                            HashMap<String, String> operationAttrs = BeUtils.parseAttributes(this.parser);
                            if (!operationAttrs.containsKey("name")) {
                                throw new ReasonException("Operation name missing in the manifest.");
                            }
                            // The id is taken here, while nextOperationId advances only at
                            // </operation>.
                            this.currentOperation = new Operation().setOperationId(this.nextOperationId).setName(operationAttrs.get("name"));
                            break;
                        case "request":
                            if (!this.inBeApp) {
                                throw new ReasonException("Cannot parse request outside the <be-app> tag.");
                            }
                            // Requests and responses are accepted only inside an open operation
                            // within server or device operations.
                            if (this.inServerOperations || this.inDeviceOperations) {
                                if (!this.inOperation) {
                                    throw new ReasonException("Cannot parse request outside the <operation> tag.");
                                }
                                this.inRequest = true;
                                break;
                            } else {
                                throw new ReasonException("Cannot parse request outside the <server_operations> or <device_operations> tag.");
                            }
                        case "response":
                            if (!this.inBeApp) {
                                throw new ReasonException("Cannot parse response outside the <be-app> tag.");
                            }
                            if (this.inServerOperations || this.inDeviceOperations) {
                                if (!this.inOperation) {
                                    throw new ReasonException("Cannot parse response outside the <operation> tag.");
                                }
                                this.inResponse = true;
                                HashMap<String, String> responseAttrs = BeUtils.parseAttributes(this.parser);
                                // Only an explicit required attribute changes responseRequired.
                                // "false", or any other text that is not "true", makes the
                                // response optional.
                                if (responseAttrs.containsKey("required")) {
                                    this.responseRequired = Boolean.parseBoolean(responseAttrs.get("required"));
                                    break;
                                } else {
                                    break;
                                }
                            } else {
                                throw new ReasonException("Cannot parse response outside the <server_operations> or <device_operations> tag.");
                            }
                        // A param needs the full chain of be-app, operation group, operation, and
                        // request or response, plus name and type attributes.
                        case "param":
                            if (!this.inBeApp) {
                                throw new ReasonException("Cannot parse parameter outside the <be-app> tag.");
                            }
                            if (!this.inServerOperations && !this.inDeviceOperations) {
                                throw new ReasonException("Cannot parse parameter outside the <server_operations> or <device_operations> tag.");
                            }
                            if (!this.inOperation) {
                                throw new ReasonException("Cannot parse parameter outside the <operation> tag.");
                            }
                            if (!this.inRequest && !this.inResponse) {
                                throw new ReasonException("Cannot parse parameter outside the <request> or <response> tag.");
                            }
                            HashMap<String, String> paramAttrs = BeUtils.parseAttributes(this.parser);
                            if (!paramAttrs.containsKey("name")) {
                                throw new ReasonException("Parameter name missing in the manifest.");
                            }
                            if (!paramAttrs.containsKey("type")) {
                                throw new ReasonException("Parameter type missing in the manifest.");
                            }
                            Parameter parameter = Parameter.newInstance(paramAttrs).parseAttributes();
                            // For example, three params directly under one <request> at depth d
                            // read null, 0 and 1 here, and receive orders 0, 1 and 2.
                            Integer order = this.parameterOrders.get(this.parser.getDepth());
                            if (order == null) {
                                order = -1;
                            }
                            Integer nextOrder = Integer.valueOf(order.intValue() + 1);
                            this.parameterOrders.put(this.parser.getDepth(), nextOrder);
                            parameter.setOrder(nextOrder.intValue());
                            if (paramAttrs.containsKey("name")) {
                                parameter.setName(paramAttrs.get("name"));
                            }
                            if (paramAttrs.containsKey("optional")) {
                                parameter.setOptional(Boolean.parseBoolean(paramAttrs.get("optional")));
                            }
                            // Children of an array parameter are collected in a list one level deeper
                            ParameterList currentList = this.parameterLists.get(this.parser.getDepth() - 1);
                            // An array param opens a fresh list keyed by its own depth, which its
                            // children at depth plus one find through the lookup above. The array
                            // itself is still placed into its own parent first.
                            if (parameter instanceof ArrayParameter) {
                                this.arrayParameters.put(this.parser.getDepth(), (ArrayParameter) parameter);
                                this.parameterLists.put(this.parser.getDepth(), new ParameterList());
                            }
                            // Destination: the enclosing array's list if there is one, otherwise
                            // the current operation's request or response parameters.
                            if (currentList != null) {
                                currentList.add(parameter);
                                break;
                            } else if (this.inRequest) {
                                this.currentOperation.addRequestParameter(parameter);
                                break;
                            } else if (this.inResponse) {
                                this.currentOperation.addResponseParameter(parameter);
                                break;
                            } else {
                                break;
                            }
                        case "errors":
                            this.inErrors = true;
                            break;
                        case "error":
                            if (!this.inErrors) {
                                throw new ReasonException("Cannot parse error outside the <errors> tag.");
                            }
                            // Incremented before use, so each <error> gets a new code even when
                            // names repeat.
                            this.nextErrorCode++;
                            HashMap<String, String> attributes = BeUtils.parseAttributes(this.parser);
                            if (!attributes.containsKey("name")) {
                                throw new ReasonException("Error missing name attribute.");
                            }
                            this.errorNames.put(Integer.valueOf(this.nextErrorCode), attributes.get("name"));
                            break;
                        default:
                            break;
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    switch (this.parser.getName()) {
                        case "be-app":
                            this.inBeApp = false;
                            break;
                        case "enumerations":
                            this.inEnumerations = false;
                            break;
                        case "enumeration":
                            // A null enumeration here means that </enumeration> arrived without a
                            // started enumeration.
                            if (this.currentEnumeration == null) {
                                throw new ReasonException("Error while injecting enumeration to the Be-App.");
                            }
                            this.application.addEnumeration(this.currentEnumeration);
                            // Cleared so that a later <value> outside an enumeration fails the
                            // null check instead of landing in this one.
                            this.currentEnumeration = null;
                            this.inEnumeration = false;
                            break;
                        case "server_operations":
                            this.inServerOperations = false;
                            break;
                        case "device_operations":
                            this.inDeviceOperations = false;
                            break;
                        case "operation":
                            if (this.currentOperation == null) {
                                throw new ReasonException("Error while injecting requests into the operation.");
                            }
                            // Written at close, after any <response> inside the operation has been
                            // seen.
                            this.currentOperation.setResponseRequired(this.responseRequired);
                            // Server operations take precedence if both groups are open. An
                            // operation closing outside either group aborts parsing.
                            if (this.inServerOperations) {
                                this.application.addServerOperation(this.currentOperation);
                            } else if (this.inDeviceOperations) {
                                this.application.addDeviceOperation(this.currentOperation);
                            } else {
                                throw new ReasonException("Cannot parse operation outside the <server_operations> or <device_operations> tag.");
                            }
                            // Advancing only after a completed operation keeps ids consecutive:
                            // the first operation gets 0 and the next gets 1.
                            this.nextOperationId++;
                            this.inOperation = false;
                            break;
                        case "request":
                            // The params of this request sat one level deeper. Dropping their
                            // counter lets the response, or the next operation, number from 0
                            // again.
                            this.parameterOrders.remove(this.parser.getDepth() + 1);
                            this.inRequest = false;
                            break;
                        case "response":
                            this.parameterOrders.remove(this.parser.getDepth() + 1);
                            this.inResponse = false;
                            break;
                        case "param":
                            // Closing an array parameter: its collected children become its prototype
                            if (this.parser.getDepth() < this.previousDepth) {
                                ParameterList parameterList = this.parameterLists.get(this.parser.getDepth());
                                this.parameterLists.remove(this.parser.getDepth());
                                this.arrayParameters.get(this.parser.getDepth()).setPrototype(parameterList);
                                this.arrayParameters.remove(this.parser.getDepth());
                                this.parameterOrders.remove(this.parser.getDepth() + 1);
                                break;
                            } else {
                                break;
                            }
                        case "errors":
                            this.inErrors = false;
                            break;
                        case "value":
                        case "error":
                        default:
                            break;
                    }
                }
                // Recorded after every event, text included, so the next </param> check sees the
                // depth of whatever came immediately before it.
                this.previousDepth = this.parser.getDepth();
            }
        } catch (XmlPullParserException | IOException e) {
            // A parse or I/O error refuses the whole manifest.
            throw new ReasonException("Manifest unreadable - " + e.getMessage());
        }
        // Enum resolution waits until the whole document has been read, so enumerations may appear
        // before or after the operations that use them.
        List[] operations = {this.application.getServerOperations(), this.application.getDeviceOperations()};
        for (List<Operation> operationList : operations) {
            for (Operation operation : operationList) {
                resolveEnumParameters(operation.getRequestParameters().toArray(new Parameter[operation.getRequestParameters().size()]));
                resolveEnumParameters(operation.getResponseParameters().toArray(new Parameter[operation.getRequestParameters().size()]));
            }
        }
        // Manifest errors are merged last, after the built-in statuses added at the start.
        this.application.putAllResponseStatus(this.errorNames);
        return this.application;
    }

    /**
     * Links each top-level EnumParameter to the application's enumeration with the name it names.
     * An array passes its prototype to resolveParameterListEnums, which recurses through any depth
     * of nesting.
     */
    private void resolveEnumParameters(Parameter... parameters) {
        for (Parameter parameter : parameters) {
            if (parameter instanceof EnumParameter) {
                ((EnumParameter) parameter).setEnumeration(this.application.getEnumerationWithName(((EnumParameter) parameter).getEnumerationName()));
            } else if (parameter instanceof ArrayParameter) {
                resolveParameterListEnums(((ArrayParameter) parameter).getPrototype());
            }
        }
    }

    /**
     * Applies the same resolution to an array's prototype list, recursing once for each level of
     * nested arrays.
     */
    private void resolveParameterListEnums(ParameterList list) {
        for (Parameter parameter : list) {
            if (parameter instanceof EnumParameter) {
                ((EnumParameter) parameter).setEnumeration(this.application.getEnumerationWithName(((EnumParameter) parameter).getEnumerationName()));
            } else if (parameter instanceof ArrayParameter) {
                resolveParameterListEnums(((ArrayParameter) parameter).getPrototype());
            }
        }
    }
}
