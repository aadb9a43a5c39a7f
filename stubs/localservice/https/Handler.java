// Stand-in network for the app's https URLs: the same in-process replies as for http.
package localservice.https;

public class Handler extends localservice.http.Handler {
}
