/*
 * Signs in through the Logout servlet's form, then fetches and posts the dictionary pages of a
 * running server over HTTP and checks both the returned HTML and the rows the pages wrote. Each
 * test seeds the bar numbered RUN through seedBar, whose inserts happen only once, so the tests
 * may run in any order. The helpers sql and one open a fresh JDBC connection per call, while get
 * and post return raw response text, with post encoding its body in GBK.
 */
package com.ijipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gargoylesoftware.htmlunit.BrowserVersion;
import com.gargoylesoftware.htmlunit.CollectingAlertHandler;
import com.gargoylesoftware.htmlunit.HttpMethod;
import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.WebRequest;
import com.gargoylesoftware.htmlunit.html.HtmlElement;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.gargoylesoftware.htmlunit.util.NameValuePair;

import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

/** Drives the pages in the running server as a browser would; seeds and checks the database by JDBC. */
public class DictionaryIT {
    /**
     * The server port comes from the it.port system property, and is 8181 when that is unset.
     */
    static final String BASE = "http://localhost:" + System.getProperty("it.port", "8181");
    // a bar id and dictionary code of this run's own, so that runs on one database stay apart
    static final int RUN = (int) (System.currentTimeMillis() / 1000 % 1000000000) + 1000;
    /**
     * Employee ids: seedBar lists MANAGER in oajipin_LMGL for the RUN bar, while CLERK is never
     * listed, so the pages should refuse CLERK's changes.
     */
    static final int MANAGER = 7, CLERK = 8;

    /**
     * Reads the same database.properties resource as DataConn and passes only url, user and
     * password to DriverManager.
     */
    static Connection db() throws Exception {
        Properties p = new Properties();
        p.load(DictionaryIT.class.getResourceAsStream("/database.properties"));
        return DriverManager.getConnection(p.getProperty("url"), p.getProperty("user"), p.getProperty("password"));
    }

    /**
     * Each call opens and closes its own connection, so under JDBC's default auto-commit every
     * statement is committed before the next page request reads the data.
     */
    static void sql(String sql, Object... values) throws Exception {
        try (Connection c = db(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) ps.setObject(i + 1, values[i]);
            ps.execute();
        }
    }

    /**
     * Returns the first column of the first row as text, or null when the query finds no row; the
     * tests use null to mean absent.
     */
    static String one(String sql, Object... values) throws Exception {
        try (Connection c = db(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) ps.setObject(i + 1, values[i]);
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /**
     * Only the first call in a run inserts, so the top-level bar (SJLM 0) and its single manager
     * row are not duplicated when several tests seed it.
     */
    static void seedBar(int manager) throws Exception {
        if (one("SELECT LMMC FROM oajipin_LM WHERE LMID=?", RUN) == null) {
            sql("INSERT INTO oajipin_LM (LMID,LMMC,SJLM) VALUES (?,'工作流程',0)", RUN);
            sql("INSERT INTO oajipin_LMGL (LMID,YGID) VALUES (?,?)", RUN, manager);
        }
    }

    /**
     * Loading logout.jsp ends any session and shows the YGID form; submitting it stores a
     * UserInfor in a new session and redirects to the list page, and a failing status there does
     * not throw.
     */
    static WebClient signIn(int ygid) throws Exception {
        WebClient client = new WebClient(BrowserVersion.CHROME);
        client.getOptions().setCssEnabled(false);
        client.getOptions().setThrowExceptionOnFailingStatusCode(false);
        HtmlPage form = client.getPage(BASE + "/logout.jsp");
        form.getElementByName("YGID").setAttribute("value", Integer.toString(ygid));
        form.getForms().get(0).submit(null);
        return client;
    }

    /**
     * Returns the response body as raw text without building a page or running its scripts, so
     * assertions search the HTML the JSP wrote.
     */
    static String get(WebClient client, String path) throws Exception {
        return client.loadWebResponse(new WebRequest(new URL(BASE + "/dictionary/" + path))).getContentAsString();
    }

    // posts the form body in GBK, as a browser does with these pages
    static String post(WebClient client, String path, String... nameValues) throws Exception {
        WebRequest request = new WebRequest(new URL(BASE + "/dictionary/" + path), HttpMethod.POST);
        // The pages read parameters as ISO-8859-1 bytes and ConvertChinese rebuilds them as GBK,
        // so the body must be GBK for Chinese names to arrive intact.
        request.setCharset(Charset.forName("GBK"));
        List<NameValuePair> params = new ArrayList<>();
        // nameValues must alternate name and value; an odd count throws on the missing value.
        for (int i = 0; i < nameValues.length; i += 2) params.add(new NameValuePair(nameValues[i], nameValues[i + 1]));
        request.setRequestParameters(params);
        return client.loadWebResponse(request).getContentAsString();
    }

    @Test
    public void everyPageSendsVisitorsWithoutUserToSignIn() throws Exception {
        // A signed-in YGID of 0 is expected to be treated like no user at all.
        for (WebClient client : new WebClient[] {new WebClient(), signIn(0)}) {
            // Only signIn sets this option, so the bare client needs it too.
            client.getOptions().setThrowExceptionOnFailingStatusCode(false);
            for (String page : new String[] {"data_add.jsp", "data_addok.jsp", "data_field_addok.jsp", "dictionary_list.jsp"}) {
                // getPage follows the redirect, so the final URL path shows where each page sent
                // the visitor.
                assertEquals(page, "/logout.jsp", client.getPage(BASE + "/dictionary/" + page).getUrl().getPath());
            }
        }
    }

    @Test
    public void addFormTitleTabsAndBarKeptInSession() throws Exception {
        seedBar(MANAGER);
        WebClient manager = signIn(MANAGER);
        // The LMID_SJCD code picks the title: 4 gives 收文处理, and 1 gives 工作流, where the manager
        // link is still absent.
        assertTrue(get(manager, "data_add.jsp?LMID_SJCD=4").contains("<b>收文处理</b>"));
        String workflow = get(manager, "data_add.jsp?LMID_SJCD=1");
        assertTrue(workflow.contains("<b>工作流</b>") && workflow.contains("申请列表"));
        assertFalse(workflow.contains("管理列表"));
        // Passing second_barid switches to the bar RUN: the title becomes 数据词典 and the form posts
        // back with RUN as LMID_SJCD.
        String bar = get(manager, "data_add.jsp?LMID_SJCD=1&second_barid=" + RUN);
        assertTrue(bar.contains("<b>数据词典</b>") && bar.contains("action=\"data_addok.jsp?LMID_SJCD=" + RUN + "\""));
        // Without second_barid the manager link now shows, so the bar chosen above stays in the
        // session and the manager check uses it.
        assertTrue(get(manager, "data_add.jsp?LMID_SJCD=1").contains("管理列表"));
        WebClient clerk = signIn(CLERK);
        get(clerk, "data_add.jsp?second_barid=" + RUN);
        // The clerk has the same bar in session but no oajipin_LMGL row, so the link stays hidden.
        assertFalse(get(clerk, "data_add.jsp?LMID_SJCD=1").contains("管理列表"));
    }

    @Test
    public void savingTheAddFormCreatesTheDictionaryOnce() throws Exception {
        String name = "请假" + RUN;
        seedBar(MANAGER);
        WebClient clerk = signIn(CLERK);
        get(clerk, "data_add.jsp?second_barid=" + RUN);
        // A clerk's save is refused with an error page and writes no row.
        assertTrue(post(clerk, "data_addok.jsp?LMID_SJCD=5", "name", name, "desc", "").contains("错误"));
        assertEquals(null, one("SELECT GLBID FROM oajipin_GZL_GLB WHERE GLBMC=?", name));
        WebClient client = signIn(MANAGER);
        get(client, "data_add.jsp?second_barid=" + RUN);
        List<String> alerts = new ArrayList<>();
        client.setAlertHandler(new CollectingAlertHandler(alerts));
        List<String> confirms = new ArrayList<>();
        // confirms.add returns true, so every confirm dialog is accepted as well as recorded.
        client.setConfirmHandler((page, message) -> confirms.add(message));
        for (int i = 0; i < 2; i++) {
            // The form is loaded afresh each round, so the second round submits the same name
            // again.
            HtmlPage form = client.getPage(BASE + "/dictionary/data_add.jsp?LMID_SJCD=5");
            form.<HtmlElement>getElementByName("name").type(name);
            form.<HtmlElement>getElementByName("desc").type("员工's 假期");
            form.getElementsByName("subSave").get(0).click();
            // Waits up to 2000 ms for the save's scripts to finish before the next round or the
            // checks.
            client.waitForBackgroundJavaScript(2000);
        }
        // Only the first round asks to confirm; the second stops at an alert that the name exists,
        // so just one dictionary is made.
        assertEquals(1, confirms.size());
        assertTrue(alerts.toString(), alerts.size() == 1 && alerts.get(0).contains("资料名称已经存在"));
        // The apostrophe in the description is doubled in this SQL literal, and GLBLM matches
        // LMID_SJCD=5 from the form URL.
        String id = one("SELECT GLBID FROM oajipin_GZL_GLB WHERE GLBMC=? AND GLBSM='员工''s 假期' AND GLBLM=5", name);
        // The dictionary's own table is named from its new id, so id 12 would give
        // oajipin_GZL_GL12.
        assertEquals("oajipin_GZL_GL" + id, one("SELECT GLBBM FROM oajipin_GZL_GLB WHERE GLBID=?", id));
        // Inserting into that table shows it was created with GLMC, GLSM and GLMR columns.
        sql("INSERT INTO oajipin_GZL_GL" + id + " (GLMC,GLSM,GLMR) VALUES ('病假','',1)");
    }

    @Test
    public void fieldAddRefusesBadTableAndDuplicateName() throws Exception {
        String table = "oajipin_GZL_GLT" + RUN;
        // A table of this run's own with the columns the item page writes, so the field tests need
        // no dictionary row.
        sql("CREATE TABLE " + table + " (GLID int IDENTITY(1,1) PRIMARY KEY, GLMC varchar(100), GLSM varchar(100), GLMR tinyint)");
        seedBar(MANAGER);
        WebClient clerk = signIn(CLERK);
        get(clerk, "data_add.jsp?second_barid=" + RUN);
        assertTrue(post(clerk, "data_field_addok.jsp", "LMID_SJCD", "1", "data_id", "3", "table_name", table,
                "name", "年假", "desc", "").contains("错误"));
        WebClient client = signIn(MANAGER);
        get(client, "data_add.jsp?second_barid=" + RUN);
        // A table name ending in a semicolon is refused even for the manager.
        assertTrue(post(client, "data_field_addok.jsp", "LMID_SJCD", "1", "data_id", "3", "table_name", table + ";",
                "name", "病假", "desc", "").contains("错误"));
        String added = post(client, "data_field_addok.jsp", "LMID_SJCD", "1", "data_id", "3", "table_name", table,
                "name", "病假", "desc", "需证明", "default", "on");
        // After a save the response points back to the field add page with the same LMID_SJCD and
        // data_id.
        assertTrue(added.contains("data_field_add.jsp?LMID_SJCD=1&data_id=3"));
        post(client, "data_field_addok.jsp", "LMID_SJCD", "1", "data_id", "3", "table_name", table, "name", "事假", "desc", "");
        assertTrue(post(client, "data_field_addok.jsp", "LMID_SJCD", "1", "data_id", "3", "table_name", table,
                "name", "病假", "desc", "").contains("资料名称已经存在"));
        // A ticked default stores GLMR 1 and an unticked one 0, and the count shows only the two
        // accepted posts left rows.
        assertEquals("1", one("SELECT GLMR FROM " + table + " WHERE GLMC='病假' AND GLSM='需证明'"));
        assertEquals("0", one("SELECT GLMR FROM " + table + " WHERE GLMC='事假'"));
        assertEquals("2", one("SELECT COUNT(*) FROM " + table));
    }

    @Test
    public void listPagesSortsSearchesAndLinksForManagers() throws Exception {
        seedBar(MANAGER);
        for (int i = 1; i <= 25; i++) {
            // %02d pads the numbers, so 字典09 sorts before 字典10 as text and name order matches
            // number order.
            sql("INSERT INTO oajipin_SJCD_GLB (GLBMC,GLBSM,GLBBM,GLBLM) VALUES (?,'说明','T',?)", String.format("字典%02d", i), RUN);
        }
        WebClient manager = signIn(MANAGER);
        get(manager, "dictionary_list.jsp?second_barid=" + RUN);
        String list = "dictionary_list.jsp?LMID_SJCD=" + RUN;
        String first = get(manager, list);
        // With 25 rows and 20 per page there are two pages, and 字典25 comes before 字典24 by default.
        assertTrue(first.contains("第1页/共2页") && first.indexOf("字典25") < first.indexOf("字典24"));
        // Each row has one 设置字典项 link, so splitting on it counts the 20 rows of page one.
        assertEquals(20, first.split("设置字典项").length - 1);
        // Page numbers out of range are clamped: 99 shows page 2 and 0 shows page 1.
        assertTrue(get(manager, list + "&page=99").contains("第2页/共2页"));
        assertTrue(get(manager, list + "&page=0").contains("第1页/共2页"));

        HtmlPage page = manager.getPage(BASE + "/dictionary/" + list);
        // The page1 box and the B1 button jump to a typed page number.
        page.<HtmlElement>getElementByName("page1").type("2");
        assertTrue(((HtmlPage) page.getElementByName("B1").click()).asXml().contains("第2页/共2页"));

        page = manager.getPage(BASE + "/dictionary/" + list);
        // The first link on the page toggles the sort, ascending with up.gif and then back to
        // descending with low.gif.
        HtmlPage ascending = page.getAnchors().get(0).click();
        String asc = ascending.getWebResponse().getContentAsString();
        assertTrue(asc.contains("up.gif") && asc.indexOf("字典01") < asc.indexOf("字典02"));
        String desc = ((HtmlPage) ascending.getAnchors().get(0).click()).getWebResponse().getContentAsString();
        assertTrue(desc.contains("low.gif") && desc.indexOf("字典25") < desc.indexOf("字典24"));

        // Of the 25 names only 字典10 to 字典19 contain 字典1, so the search result fits on one page.
        String found = post(manager, list, "selectField", "GLBMC", "selectValue", "字典1");
        assertTrue(found.contains("第1页/共1页") && found.contains("字典19") && !found.contains("字典20"));
        // A search with no match shows 没有任何记录!.
        assertTrue(post(manager, list, "selectField", "GLBMC", "selectValue", "无此").contains("没有任何记录!"));
        // A search value holding a double quote, GBK-encoded in the URL, must come back unchanged
        // in the selectValue field after a page jump.
        page = manager.getPage(BASE + "/dictionary/" + list + "&selectField=GLBMC&selectValue=" + URLEncoder.encode("8\"寸", "GBK"));
        page.<HtmlElement>getElementByName("page1").type("1");
        page = page.getElementByName("B1").click();
        assertEquals("8\"寸", page.getElementsByName("selectValue").get(0).getAttribute("value"));
        // A clerk sees the list without any 设置字典项 links.
        assertFalse(get(signIn(CLERK), list).contains("设置字典项"));
    }
}
