/*
 * Holds the settings for one server request, with chained setters, and resolves its operation.
 * Callers set context, manifestResId and operationName, then call loadOperation and after it
 * initParameters, which checks the collected values against that operation's request parameters.
 * buildHandler chooses what receives the response: a dispatcher over the separate success, error
 * and sent handlers, or responseHandler.
 */
package unnamed;

import android.content.Context;

import com.belveren.common.model.request.Operation;
import com.belveren.common.model.request.parameter.Parameter;

import java.util.Random;

/**
 * T is the concrete subclass, so each setter can return it for chaining.
 */
public abstract class ServiceRequest<T extends ServiceRequest> extends ArgumentBuilder<T> {
    public String description = null;
    public Short priority = (short) 2;
    public Short lastStatus = null;
    public boolean cancelled = false;
    public RequestHandler responseHandler;
    public int manifestResId;
    public int timeout = -1;
    public boolean checkParameters = true;
    public boolean checkMapping = true;
    public String operationName;
    public AbstractResponseFilter successHandler;
    public RequestCallbackAdapter errorHandler;
    public AbstractRequestFilter sentHandler;
    public Object tag;
    public Context context;
    public long appId;
    public int fallbackSms = -1;
    private Operation operation;
    private long requestId;
    public ServiceRequest() {
        // Each instance draws its id once at construction, and nothing here changes it later.
        this.requestId = new Random().nextLong();
    }
    public final long getRequestId() {
        return this.requestId;
    }
    public final T setOperationName(final String operationName) {
        this.operationName = operationName;
        // The unchecked cast holds as long as each subclass passes itself as T.
        return (T) this;
    }
    public final T setTag(final Object tag) {
        this.tag = tag;
        return (T) this;
    }
    public final T setSuccessHandler(final AbstractResponseFilter successHandler) {
        this.successHandler = successHandler;
        return (T) this;
    }
    public final T setErrorHandler(final RequestCallbackAdapter errorHandler) {
        this.errorHandler = errorHandler;
        return (T) this;
    }
    public final T setSentHandler(final AbstractRequestFilter sentHandler) {
        this.sentHandler = sentHandler;
        return (T) this;
    }
    public final T setDescription(final String description) {
        this.description = description;
        return (T) this;
    }
    public final RequestHandler buildHandler() {
        // Separate listeners, when any is set, are wrapped into one handler
        if (this.successHandler != null || this.errorHandler != null || this.sentHandler !=
                null) {
            // In this case responseHandler is ignored. Otherwise it is returned as is, which is
            // null when it was never set.
            return new RequestCallbackDispatcher(this);
        }
        return this.responseHandler;
    }
    /**
     * Resolves operationName against the manifest for manifestResId. This must run before
     * initParameters, which reads the loaded operation.
     */
    public final void loadOperation() throws MessageException {
        // A new ManifestParser is created on each call, and it needs context and manifestResId set
        // beforehand.
        this.operation = new ManifestParser().loadManifest(this.manifestResId,
                this.context).getServerOperationWithName(this.operationName);
        if (this.operation == null) {
            throw MessageException.newInstance("Operation " + this.operationName + " doesn't " +
                    "exists.");
        }
    }
    public final void initParameters() throws MessageException {
        // values comes from ArgumentBuilder; the declared MessageException carries any rejection
        // from Parameter.initParameters.
        Parameter.initParameters(this.operation.getRequestParameters(), this.values);
    }
}
