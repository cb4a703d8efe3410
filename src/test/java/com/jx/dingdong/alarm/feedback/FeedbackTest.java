/*
 * Sends feedback through the FeedbackRepository that Koin provides and checks the result against a
 * local server on port 8765. The send helper runs the suspending feedback call in runBlocking, so
 * each test waits for the full round trip. The server's received list shows what reached it, and
 * tests that stop the server restart it in finally so the next test finds it running.
 */
package com.jx.dingdong.alarm.feedback;

import com.jx.dingdong.alarm.AppTest;
import com.jx.dingdong.alarm.bean.FeedbackBean;
import com.jx.dingdong.alarm.bean.base.ResultData;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;

import app.di.FeedbackRepository;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import local.server.LocalServer;

import static org.junit.Assert.*;

public class FeedbackTest extends AppTest {
    @Test
    public void feedbackReachesTheServer() throws Exception {
        LocalServer.start(8765);
        // The server may already hold feedback from earlier tests, so the count before sending
        // sets the expected reply and index.
        int before = LocalServer.received().size();
        ResultData<String> result = send(new FeedbackBean("闹钟不响"));
        // The success value is the server's new count as a string, for example 3 when 2 were
        // already stored.
        assertEquals(new ResultData.Success<>(String.valueOf(before + 1)), result);
        assertEquals("闹钟不响", LocalServer.received().get(before).get("content"));
    }

    @Test
    public void rejectedOrUnreachableServerGivesError() throws Exception {
        LocalServer.start(8765);
        ResultData<String> rejected = send(new FeedbackBean());
        // Feedback with no content is refused by the server, and the repository wraps that refusal
        // as an Error whose message contains empty feedback.
        assertTrue(((ResultData.Error) rejected).getException().getMessage().contains("empty feedback"));
        LocalServer.stop();
        try {
            // With the server stopped, the request fails and the repository returns an Error
            // instead of throwing.
            assertTrue(send(new FeedbackBean("x")) instanceof ResultData.Error);
        } finally {
            LocalServer.start(8765);
        }
    }

    private static ResultData<String> send(FeedbackBean bean) throws InterruptedException {
        FeedbackRepository repository = KoinJavaComponent.get(FeedbackRepository.class);
        // The lambda is the suspend block: runBlocking calls it with its scope and a continuation,
        // which is passed on to the repository's suspending feedback.
        return BuildersKt.<ResultData<String>>runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> repository.feedback(bean, continuation));
    }
}
