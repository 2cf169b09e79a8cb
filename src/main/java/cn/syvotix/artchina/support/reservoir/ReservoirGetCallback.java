/*
 * Callback for Reservoir.getAsync, run from onPostExecute with either the value or the failure.
 */
package cn.syvotix.artchina.support.reservoir;

public interface ReservoirGetCallback<T> {

	void onSuccess(T value);

	void onFailure(Exception e);

}
