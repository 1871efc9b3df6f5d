/*
 * Builds intents for TutorialActivity_. startForResult uses ActivityCompat with the request code
 * and last options when the context is an Activity. Any other context gets a plain startActivity,
 * so no result comes back.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import com.belveren.weather.activity.TutorialActivity_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public final class TutorialIntentBuilder extends ActivityIntentBuilder<TutorialIntentBuilder> {
    public TutorialIntentBuilder(Context context) {
        super(context, TutorialActivity_.class);
    }

    @Override
    public final PostActivityStarter startForResult(int requestCode) {
        if (context instanceof Activity)
            ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
        else context.startActivity(intent);
        return new PostActivityStarter(context);
    }
}
