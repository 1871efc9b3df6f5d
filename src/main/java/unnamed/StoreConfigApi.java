/*
 * Retrofit endpoint that fetches a StoreConfig with a GET to store.php, relative to the client's
 * base URL.
 */
package unnamed;

import com.belveren.engine.model.StoreConfig;

import retrofit2.Call;
import retrofit2.http.GET;

public interface StoreConfigApi {
   @GET("store.php")
   Call<StoreConfig> getStoreConfig();
}
