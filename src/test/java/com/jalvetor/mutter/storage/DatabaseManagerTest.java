/*
 * Runs StaticResourceModel's two steps against LocalServer and the greenDAO table behind
 * DatabaseManager. fetchStaticState(110, …) gets the resource bean. updateStaticState then stores
 * it when its version differs from the one kept in SpHelper. setUp and tearDown clear both the
 * version preference and the policy table, so each test starts with nothing stored. The three
 * tests cover a first store, a repeat with the same version, and a stored version whose rows were
 * deleted.
 */
package com.jalvetor.mutter.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.greendao.gen.UserPolicyItemBeanDao;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.common.bean.StaticStateResourceBean;
import com.jalvetor.mutter.common.bean.UserPolicyItemBean;
import com.jalvetor.mutter.model.StaticResourceModel;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The local database (greenDAO): static resources from the server are stored in their table and read back. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    /**
     * After a successful store, version "3" is what ends up in STATIC_RESOURCE_VERSION_POLICY, and
     * the single data object becomes one table row.
     */
    private static final String POLICY = "{\"code\":0,\"dataInfo\":{\"policy\":{\"version\":\"3\","
            + "\"data\":{\"id\":1,\"title\":\"Privacy\",\"content\":\"We keep your data\"}}}}";

    private final StaticResourceModel model = new StaticResourceModel();

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        // Maps the resource key to the path LocalServer answers.
        UrlUtils.putHostUrls(Collections.singletonMap("resource", "sc/static/resource"));
        SpHelper.getInstance().putString("STATIC_RESOURCE_VERSION_POLICY", "");
        policyDao().deleteAll();
    }

    @After
    public void tearDown() {
        UrlUtils.hostUrls.remove("resource");
        SpHelper.getInstance().putString("STATIC_RESOURCE_VERSION_POLICY", "");
        policyDao().deleteAll();
    }

    private static UserPolicyItemBeanDao policyDao() {
        return DatabaseManager.getInstance().getDaoSession().getUserPolicyItemBeanDao();
    }

    private StaticStateResourceBean fetchPolicy() throws InterruptedException {
        AtomicReference<StaticStateResourceBean> got = new AtomicReference<>();
        // onError is left empty, so a failed fetch shows up as a timeout in waitUntil rather than
        // as an assertion.
        model.fetchStaticState(110, new ApiObserver<StaticStateResourceBean>() {
            @Override
            public void onSuccess(StaticStateResourceBean bean) {
                got.set(bean);
            }

            @Override
            public void onError(ApiException e) {
            }
        });
        AppTestSupport.waitUntil("the reply reached the caller", () -> got.get() != null);
        return got.get();
    }

    /** Runs updateStaticState and returns "true"/"false" on success or the error code. */
    private String update(StaticStateResourceBean bean) throws InterruptedException {
        AtomicReference<String> outcome = new AtomicReference<>();
        model.updateStaticState(110, bean, new ApiObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean changed) {
                outcome.set(String.valueOf(changed));
            }

            @Override
            public void onError(ApiException e) {
                // Errors are reported by code, so the last test can match the exact value.
                outcome.set("error " + e.getCode());
            }
        });
        AppTestSupport.waitUntil("the reply reached the caller", () -> outcome.get() != null);
        return outcome.get();
    }

    @Test
    public void serverResourceIsStoredAndReadBack() throws Exception {
        LocalServer.reply("sc/static/resource", POLICY);

        // A first store reports true. The row is written with show set, the version becomes "3",
        // and the request's query named the policy resource.
        assertEquals("true", update(fetchPolicy()));

        List<UserPolicyItemBean> stored = policyDao().loadAll();
        assertEquals(1, stored.size());
        assertEquals("Privacy", stored.get(0).title);
        assertEquals("We keep your data", stored.get(0).content);
        assertTrue(stored.get(0).show);
        assertEquals("3", SpHelper.getInstance().getString("STATIC_RESOURCE_VERSION_POLICY"));
        assertTrue(LocalServer.request("sc/static/resource").query.contains("policy="));
    }

    @Test
    public void sameVersionKeepsStoredRows() throws Exception {
        LocalServer.reply("sc/static/resource", POLICY);
        update(fetchPolicy());

        // The second update finds version "3" already stored and returns false without writing, so
        // the table still holds one row.
        assertEquals("false", update(fetchPolicy()));
        assertEquals(1, policyDao().loadAll().size());
    }

    @Test
    public void sameVersionWithEmptyTableResetsVersion() throws Exception {
        LocalServer.reply("sc/static/resource", POLICY);
        update(fetchPolicy());
        policyDao().deleteAll();

        // A stored version with an empty table is reported as error -9, and the version is cleared
        // so it no longer claims rows that are gone.
        assertEquals("error -9", update(fetchPolicy()));
        assertEquals("", SpHelper.getInstance().getString("STATIC_RESOURCE_VERSION_POLICY"));
    }
}
