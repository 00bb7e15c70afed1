/*
 * JVM test of safeApiCall, called from Java by running the Kotlin suspend function inside
 * runBlocking. A value returned by the body comes back wrapped as ResultKT.Success, and a thrown
 * exception as ResultKT.Error carrying that same exception, its message and code -1.
 */
package com.welbetec.framekt.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;

public class KTBaseRemoteRepositoryTest {

    private final KTBaseRemoteRepository repository = new KTBaseRemoteRepository();

    /**
     * The lambda receives the coroutine scope and continuation, and passing the continuation on is
     * how Java calls a suspend function; the cast holds because runBlocking returns safeApiCall's
     * result.
     */
    private ResultKT<?> call(Function1<Object, Object> body) throws Exception {
        return (ResultKT<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> repository.safeApiCall(body::invoke, continuation));
    }

    @Test
    public void safeApiCallWrapsDataOrTheFailure() throws Exception {
        assertEquals("qruuid", ((ResultKT.Success<?>) call(c -> "qruuid")).getData());

        IllegalStateException failure = new IllegalStateException("Unable to resolve host \"api.example\"");
        ResultKT.Error error = (ResultKT.Error) call(c -> {
            throw failure;
        });
        // assertSame shows the error keeps the thrown instance itself.
        assertSame(failure, error.getException());
        assertEquals("Unable to resolve host \"api.example\"", error.getErrorMsg());
        // -1 is the code an error built from a thrown exception carries.
        assertEquals(-1, error.getCode());

        // A server error without a message still gives text to show.
        assertEquals("", new ResultKT.Error(null, null, 10062).getErrorMsg());
    }
}
