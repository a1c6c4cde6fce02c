// Stand-in for the transport library (not served by any registry): the request and response of one upload.
package f.f.b.a.f.p;

/** Whether a result asks for another call. */
public interface a<TInput, TResult> {
    TInput a(TInput input, TResult result);
}
