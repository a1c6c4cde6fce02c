// Stand-in for the transport library (not served by any registry): the request and response of one upload.
package f.f.b.a.e;

/** One call of a retried operation. */
public interface b_2<TInput, TResult, TException extends Throwable> {
    TResult a(TInput input);
}
