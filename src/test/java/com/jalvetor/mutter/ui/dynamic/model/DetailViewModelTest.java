/*
 * Checks the paging of DetailViewModel.loadComments against a local server: a refresh, a failed
 * load-more, then a load-more that must ask for the same page again. commentRequests filters the
 * server's recorded requests by path, and param reads one raw query value. loadAndWait calls
 * loadComments, then waits for the n-th comment request before draining pending work.
 */
package com.jalvetor.mutter.ui.dynamic.model;

import static org.junit.Assert.assertEquals;

import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The comment pages of a work's detail (DetailViewModel.loadComments), as the comment lists load them. */
@RunWith(RobolectricTestRunner.class)
public class DetailViewModelTest {

    private static final String COMMENTS = "get_comment_list_v2";

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.route(COMMENTS);
    }

    private static List<LocalServer.Request> commentRequests() {
        List<LocalServer.Request> found = new ArrayList<>();
        for (LocalServer.Request request : LocalServer.requests()) {
            if (request.path.equals(COMMENTS)) {
                found.add(request);
            }
        }
        return found;
    }

    private static String param(LocalServer.Request request, String name) {
        // Splits the raw query on & and returns the text after the first name= prefix, undecoded,
        // or null if the name is absent.
        for (String pair : request.query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    private static void loadAndWait(DetailViewModel model, boolean isRefresh, int requests) {
        model.loadComments(isRefresh);
        // Waiting for an exact count, e.g. 2 on the second call, proves this call went out before
        // the test changes the server's reply.
        AppTestSupport.waitUntil("comment request " + requests, () -> commentRequests().size() == requests);
        // Drains so the reply is handled by the model before the next reply is set.
        AppTestSupport.drain();
    }

    // a load-more that fails is asked for again by the next load-more, so no page of comments is skipped
    @Test
    public void theNextLoadMoreAsksAgainForThePageThatFailed() {
        DetailViewModel model = new DetailViewModel();
        model.dynamicInfo.setValue(new DynamicInfoBean());
        LocalServer.reply(COMMENTS, AppTestSupport.ok("{\"data\":[]}"));
        loadAndWait(model, true, 1);
        // A 500 makes the second request, the first load-more, fail.
        LocalServer.reply(COMMENTS, AppTestSupport.error(500));
        loadAndWait(model, false, 2);
        LocalServer.reply(COMMENTS, AppTestSupport.ok("{\"data\":[]}"));
        loadAndWait(model, false, 3);
        // the page goes out as the third argument of DynamicApi.getCommentList, the query's pageSize
        assertEquals(param(commentRequests().get(1), "pageSize"), param(commentRequests().get(2), "pageSize"));
        assertEquals("2", param(commentRequests().get(2), "pageSize"));
    }
}
