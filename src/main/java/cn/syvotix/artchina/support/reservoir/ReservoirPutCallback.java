/*
 * Callback for Reservoir.putAsync, run from onPostExecute after the write or its failure.
 */
package cn.syvotix.artchina.support.reservoir;

public interface ReservoirPutCallback {

	void onSuccess();

	void onFailure(Exception e);

}
