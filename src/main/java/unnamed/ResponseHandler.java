/*
 * Server calls onResponse on the DisplayManager worker after it has parsed the answer.
 */
package unnamed;

public interface ResponseHandler {
  void onResponse(Response r);
}
