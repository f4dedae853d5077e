/*
 * Renders a paged, sortable and searchable HTML list of data-dictionary tables (GLBID, GLBMC,
 * GLBSM, GLBBM from oajipin_SJCD_GLB) for the category given by LMID_SJCD, for a logged-in user
 * only. A request first checks the session user, then resolves the current navigation bar from
 * second_barid or the session, and asks Right whether the user manages that bar; that flag decides
 * whether management tabs and per-row links appear. Sort, search and page parameters are
 * normalised, turned into a WHERE clause and handed to QueryData, which returns one page of rows
 * plus the page counters used by the pager. Two separate DataConn instances are opened and closed
 * in sequence: one for the bar and rights lookup, one for the list query.
 */
package org.apache.jsp;

import com.ijipin.database.DataConn;
import com.ijipin.database.QueryData;
import com.ijipin.property.Module;
import com.ijipin.system.Bar;
import com.ijipin.system.BarInfor;
import com.ijipin.system.Right;
import com.ijipin.system.UserInfor;
import com.ijipin.tool.Convert;
import com.ijipin.tool.ConvertChinese;
import com.ijipin.tool.Format;
import com.ijipin.tool.Message;

import java.io.IOException;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.ArrayList;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Servlet for the dictionary list page; all request work is done in _jspService, and the empty
 * constructor and _jspx_init hold no state.
 */
public class dictionary_0005flist$jsp extends HttpJspBase {


  public dictionary_0005flist$jsp( ) {
  }

  /**
   * Shared by every request on this instance and read together with the synchronized block in
   * _jspService, so _jspx_init runs at most once.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      // Double-checked test: the outer check skips locking once initialised, and the inner check
      // stops a second thread that waited on the lock from running _jspx_init again.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
	    _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=gbk");
      // Arguments ask for a session, an 8192-byte output buffer and auto-flush; the buffer is what
      // lets the catch block below discard partial output before the error page is shown.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

    String pflj = "";
    String pagetitle = "";
    boolean blnFLGL = false;

    Bar m_BarA = null;
    BarInfor m_BarInforA = null;
    Module m_Module = null;

    DataConn cn = null;
    //Get user information
    UserInfor userInfor = (UserInfor)(session.getAttribute("UserInfor"));
    //get application path
    String webAppPath = request.getContextPath();

    //get server name
    String webServer = request.getServerName();

    //get sever port
    String webPort = Integer.toString(request.getServerPort());
    
    //check session
    if (userInfor == null || userInfor.getYGID() == 0)  {
      // Either no user object in the session or one whose YGID is 0 counts as not logged in; the
      // return stops any page output after the redirect.
      response.sendRedirect(webAppPath + "/logout.jsp");
      return;
    }



    int m_LMID = 0;

    String SXLM = Convert.toZeroStr(request.getParameter("second_barid"));

          m_LMID = Integer.parseInt(SXLM);

          //store current navigation bar information into session
          BarInfor m_BarInfor = (BarInfor)(session.getAttribute("BarInfor"));
          // If the parsed id is 0 while the session holds a bar with a nonzero LMID, that stored
          // id is used instead; in every other case the request value stands. Example:
          // second_barid=0 and a session bar with LMID 12 gives m_LMID = 12.
          if (m_BarInfor == null || m_BarInfor.getLMID() == 0 || m_BarInfor.getLMID() != m_LMID || m_LMID == 0) {
            if (m_BarInfor == null || m_BarInfor.getLMID() == 0 || m_LMID != 0) {
            }
            else
            m_LMID = m_BarInfor.getLMID();
          }


           // With m_LMID still 0, no bar or rights lookup happens, so blnFLGL stays false and the
           // manager-only tabs and row links are hidden.
           if (m_LMID != 0)  {
              cn = new DataConn();
              try {
              m_BarA = new Bar(cn);
              m_BarInforA = m_BarA.getInfor(m_LMID);
              if (m_BarInforA != null) {
                // Saving the bar here is what lets a later request that sends second_barid=0 fall
                // back to this bar through the check above.
                session.setAttribute("BarInfor", m_BarInforA);


                String currentTitle = m_BarA.getParentBarName(m_LMID);
                currentTitle = m_BarInforA.getLMMC();

              }

              Right m_Right = new Right(cn);

              // This result is the single switch for all manager-only output further down: the
              // extra workflow tabs and the per-row dictionary item link.
              blnFLGL = m_Right.isBarManager(userInfor.getYGID(), m_LMID);

              m_Module = new Module(cn);
              //Get parameter list of current bar
              ArrayList moduleList = m_Module.getList("SXLM=" + m_LMID + " order by SXSX");
              Iterator it = moduleList.iterator();

              } finally {
              // The first connection is closed before the page is drawn; the list query below
              // opens its own DataConn.
              cn.close();
              }
          }



      out.write("\r\n");
      out.write("\r\n\r\n<head>\r\n");

 	    // The user's PFLJ value is used as a path prefix for the stylesheet link written just
 	    // below.
 	    pflj = userInfor.getPFLJ();
	    pagetitle = ".." + request.getServletPath();



      out.write("\r\n<head>\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Cache-Control\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Expires\" CONTENT=\"0\">\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<title>");
      out.print(Message.COMPANY_NAME);
      out.write("</title>\r\n<link href=\"");
      out.print(pflj);
      out.write("css.css\" rel=\"stylesheet\" type=\"text/css\">\r\n</head>\r\n");

{
      out.write("<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n");

//强逞刷新程式
      out.write("<head>\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Cache-Control\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Expires\" CONTENT=\"0\">\r\n");

    //初始化并接受参数
    String strLMID_SJCD  = request.getParameter("LMID_SJCD");
    // A missing or empty LMID_SJCD both become "0", so a null value never reaches parseInt.
    if (strLMID_SJCD == null) strLMID_SJCD = "";
    if (strLMID_SJCD.equals("")) {
        strLMID_SJCD = "0";
    }

String   strTITLE   = "数据词典";

int intLMID_SJCD = 0;
try {
    // A value that is not a number leaves intLMID_SJCD at 0, which gives the default title and no
    // tab bar.
    intLMID_SJCD = Integer.parseInt(strLMID_SJCD);
} catch (Exception e) {
}
    // only the numeric value is written into the page
    strLMID_SJCD = String.valueOf(intLMID_SJCD);
    // Only ids 1, 4 and 5 get their own heading; any other value, including 0, shows the general
    // dictionary title.
    switch (intLMID_SJCD) {
        case 1:    strTITLE = "工作流";
            break;
        case 4:    strTITLE = "收文处理";
            break;
        case 5:    strTITLE = "后台管理";
            break;
        default :    strTITLE   = "数据词典";
            break;
    }
      out.write("\r\n</head>\r\n<table border=0 cellPadding=0 cellSpacing=0 width=\"100%\">\r\n  <tr>\r\n    <td class=\"main_title\">&nbsp;&nbsp;<b>");
      out.print(strTITLE);
      out.write("</b></td>\r\n  </tr>\r\n</table>\r\n");

    // Only category 1 draws a tab strip; every other id writes nothing here.
    switch (intLMID_SJCD) {
        case 1:    {
      out.write("<table class=\"tab_back\">\r\n  <tr>\r\n    <td>\r\n      <table border=0 cellpadding=0 cellspacing=0 height=25>\r\n        <tr align=middle>\r\n          <td width=5>&nbsp;</td>\r\n          <td class=\"tab_left\">&nbsp;</td>\r\n\r\n          <td class=\"tab_on\" valign=\"bottom\">\r\n             <a href=\"../workflow/infor_all_list.jsp\">申请列表</a>\r\n          </td>\r\n\r\n          <td class=\"tab_middle\">&nbsp;</td>\r\n          <td class=\"tab_on\" valign=\"bottom\">\r\n             <a href=\"../workflow/transact_all_list.jsp\">待办事务</a>\r\n          </td>\r\n\r\n          <td class=\"tab_middle\">&nbsp;</td>\r\n          <td class=\"tab_on\" valign=\"bottom\">\r\n             <a href=\"../workflow/transact_all_list2.jsp\">已办事务</a>\r\n          </td>\r\n\r\n          ");
// The management list, workflow management and highlighted dictionary tabs are added only for a
// bar manager.
if (blnFLGL) {
          out.write("\r\n          <td class=\"tab_middle\">&nbsp;</td>\r\n          <td class=\"tab_on\" valign=\"bottom\">\r\n             <a href=\"../workflow/manage_all_list.jsp\">管理列表</a>\r\n          </td>\r\n\r\n          <td class=\"tab_middle\">&nbsp;</td>\r\n          <td class=\"tab_on\" valign=\"bottom\">\r\n\r\n              <a href=\"../workflow/type_all_list.jsp\">工作流管理</a>\r\n\r\n          </td>\r\n\r\n          <td class=\"tab_middle\">&nbsp;</td>\r\n          <td class=\"tab_on\" valign=\"bottom\"><span style=\"background-color: #B0CDFC;\">\r\n             <a href=\"../dictionary/data_list.jsp?LMID_SJCD=1\">数据词典</a></span>\r\n          </td>\r\n          ");
   }
          out.write("\r\n          <td class=\"tab_right\" valign=\"bottom\">&nbsp;</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>");

    break;
   }
    default :    {

    break;
   }
   }
      out.write("\r\n");
      out.write("\r\n");

    String Page = request.getParameter("page");
    ConvertChinese cv = new ConvertChinese();

    String selectField = request.getParameter("selectField");
    String selectValue = request.getParameter("selectValue");
    String sortField = request.getParameter("sortField");
    String order = request.getParameter("order");

    selectField = cv.toChinese(selectField);
    selectValue = cv.toChinese(selectValue);
    sortField = cv.toChinese(sortField);
    order = cv.toChinese(order);

    int order_count = 1; // 1 desc 0 asc
    // An empty order means descending. Any other value must parse as an int or the exception
    // reaches the outer catch and the error page.
    if (order.equals("")) {
      order_count = 1; // default desc
    }
    else {
      // The order sent back is the previous direction, so the result flips it. Example: a header
      // link carries order=1 (descending) and the next request computes 1 - 1 = 0, ascending.
      // Pager links resend the same raw order and so keep the direction unchanged.
      order_count = 1 - Integer.parseInt(order);  // Inverse the order
    }
    String sortfield = "GLBID";
    // Only a sort field made of word characters replaces the default GLBID, because it is placed
    // directly into the ORDER BY part of the query.
    if (!sortField.equals("") && sortField.matches("\\w+")) {
      sortfield = sortField;
    }


    
    Format df = new Format();
    cn = new DataConn();
    try {
    QueryData qd = new QueryData(cn);

    String tablename = "oajipin_SJCD_GLB";
    String fieldlist = "GLBID,GLBMC,GLBSM,GLBBM";
    // Every query is limited to the current category id and leaves out rows whose GLBID is 0.
    String s = "GLBID<>0 AND GLBLM=" + intLMID_SJCD;

    //Create pagination parameters
    int npagesize = 20;
    int searchcount = 0;
    int npage = 1;

    int numrow=0;
    if (Page != null)  {
          try  {
              // A page value that does not parse leaves npage at 1.
              npage = Integer.parseInt(Page);
          }
          catch(Exception e) {
          }
    }
    // only a plain column name may be used as the search field; quotes in the value are escaped
    if (!selectValue.equals("") && !selectField.equals("") && selectField.matches("\\w+")) {
        // Single quotes are doubled for the SQL literal. Example: a search for O'Neil becomes
        // GLBMC like '%O''Neil%'.
        s = s + " AND " + selectField + " like '%" + selectValue.replaceAll("'", "''") + "%'";
    }
    // QueryData receives the table, columns, WHERE text, sort column, direction flag, requested
    // page and page size 20, and is then read for the rows, the total count and the page counters.
    qd.setMultRecordSet(tablename,fieldlist,s,sortfield,order_count,npage,npagesize);
    ResultSet rs = qd.getResultSet();
    searchcount = qd.getRecordCount();

    //Get current page
    int n = qd.getCurrentPage();
    //Get Page count.
    int m = qd.getPageCount();

    // Ends with "&sortField=" so each column header appends its own column name, and it carries
    // the current order_count, which makes a second click on a header reverse the sort.
    String preurl  = "dictionary_list.jsp?LMID_SJCD=" + strLMID_SJCD + "&selectField=" + Convert.toUrl(selectField) + "&selectValue=" + Convert.toUrl(selectValue) + "&page=" + Convert.toUrl(Page) + "&order=" + Integer.toString(order_count) + "&sortField=";
    // Ends with "&page=" so the pager links and the goTo script only append a page number; it
    // keeps the search and sort settings.
    String nexturl = "dictionary_list.jsp?LMID_SJCD=" + strLMID_SJCD + "&selectField=" + Convert.toUrl(selectField) + "&selectValue=" + Convert.toUrl(selectValue) + "&order=" + order + "&sortField=" + Convert.toUrl(sortField) + "&page=";
    String baseurl = "dictionary_list.jsp?LMID_SJCD=" + strLMID_SJCD + "&selectField=" + selectField + "&selectValue=" + selectValue + "&order=" + order + "&sortField=" + sortField + "&page=" + Page;

      out.write("\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n  <tr class=\"toptr2\">\r\n    <td>\r\n      <table width=\"100%\" border=\"0\"   cellpadding=\"3\" cellspacing=\"1\">\r\n        <form name=\"form1\" method=\"post\" action=\"dictionary_list.jsp?LMID_SJCD=");
      out.print(strLMID_SJCD);
      out.write("\">\r\n          <tr >\r\n            <input type=\"hidden\" name=\"sortField\" value=\"");
      out.print(Convert.toHtml(sortField));
      out.write("\">\r\n            <input type=\"hidden\" name=\"order\" value=\"");
      out.print(order);
      out.write("\">\r\n            <td width=\"19%\" nowrap>\r\n              <select name=\"selectField\" class=\"search\">\r\n                <option value=\"GLBMC\" selected>-按名称查-</option>\r\n              </select>\r\n              <input type=\"text\" name=\"selectValue\"  class=\"search\" value=\"");
      out.print(Convert.toHtml(selectValue));
      out.write("\">\r\n              <input type=\"submit\" name=\"sbtGo\" class=\"buttonSearch\" value=\"\"></td>\r\n            <td width=\"19%\" nowrap>\r\n              <input type=\"radio\" name=\"radioType\" value=\"0\" checked>静态\r\n              <input type=\"radio\" name=\"radioType\" value=\"1\" OnClick=\"document.location.href='data_list.jsp?LMID_SJCD=");
      out.print(strLMID_SJCD);
      out.write("'\">动态\r\n            </td>\r\n            <td width=\"90%\">&nbsp;</td>\r\n\r\n          </tr>\r\n        </form>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n<table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" bgcolor=\"#D4D0C8\">\r\n  <form name=\"formList\" method=\"post\" action=\"dictionary_list.jsp?LMID_SJCD=");
      out.print(strLMID_SJCD);
      out.write("\">\r\n    <tr class=\"toptr\">\r\n      <td width=\"150\">\r\n         <a href=\"");
      out.print(preurl);
      out.write("GLBMC\">&nbsp;名称\r\n         ");
    // Arrows appear only on the column that is the current sort field, matched without regard to
    // case: low.gif for descending (1) and up.gif for ascending (0).
    if (order_count == 1 && sortfield.equalsIgnoreCase("GLBMC")) {
      out.write("<img src=\"../skin/image1/low.gif\" border=\"0\">\r\n         ");
    } else if (order_count == 0 && sortfield.equalsIgnoreCase("GLBMC")) {
      out.write("<img src=\"../skin/image1/up.gif\" border=\"0\">");
    }
      out.write("\r\n         </a>\r\n      </td>\r\n      <td width=\"150\">\r\n         <a href=\"");
      out.print(preurl);
      out.write("GLBBM\">&nbsp;表名\r\n         ");
    if (order_count == 1 && sortfield.equalsIgnoreCase("GLBBM")) {
      out.write("<img src=\"../skin/image1/low.gif\" border=\"0\">\r\n         ");
    } else if (order_count == 0 && sortfield.equalsIgnoreCase("GLBBM")) {
      out.write("<img src=\"../skin/image1/up.gif\" border=\"0\">");
    }
      out.write("\r\n         </a>\r\n      </td>\r\n      <td>\r\n         <a href=\"");
      out.print(preurl);
      out.write("GLBSM\">说明\r\n         ");
    if (order_count == 1 && sortfield.equalsIgnoreCase("GLBSM")) {
      out.write("<img src=\"../skin/image1/low.gif\" border=\"0\">\r\n         ");
    } else if (order_count == 0 && sortfield.equalsIgnoreCase("GLBSM")) {
      out.write("<img src=\"../skin/image1/up.gif\" border=\"0\">");
    }
      out.write("\r\n         </a>\r\n      </td>\r\n      <td width=\"150\">操作</td>\r\n    </tr>\r\n  ");
 
  // Each row from the result set becomes one table row; name and description are cut to 10
  // characters on screen and given in full as the link title tooltip.
  try {
  String nid,prop,sid,stype;
  while (rs.next()) {
    nid = rs.getString("GLBID");
    prop = df.toSpaceStr(rs.getString("GLBMC"));
    sid = df.toSpaceStr(rs.getString("GLBSM"));
    stype = df.toSpaceStr(rs.getString("GLBBM"));
      out.write("\r\n  <tr class=\"toptr3\"  onMouseOver=\"javascript:this.style.background= '#ECF2FC'\" onMouseOut=\"javascript:this.style.background = '#FFFFFF'\">\r\n    <td width=\"150\">&nbsp;<a title=\"");
      out.print(prop);
      out.write("\">");
      out.print(df.trunc(prop,10));
      out.write("</a>&nbsp;</td>\r\n    <td width=\"150\">&nbsp;");
      out.print(stype);
      out.write("&nbsp;</td>\r\n    <td><a title=\"");
      out.print(sid);
      out.write("\">");
      out.print(df.trunc(sid,10));
      out.write("</a>&nbsp;</td>\r\n    <td width=\"150\">\r\n      ");
// Link to the field setup page for this dictionary, passing its GLBID; shown only when the user
// manages the bar.
if (blnFLGL) {
      out.write("\r\n        <a href=\"dictionary_field_add.jsp?LMID_SJCD=");
      out.print(strLMID_SJCD);
      out.write("&dictionary_id=");
      out.print(nid);
      out.write("\">设置字典项</a>&nbsp;\r\n      ");
}
      out.write("\r\n    </td>\r\n  </tr>\r\n  ");

    // The counter counts rendered rows, so the empty-list message below still appears when reading
    // fails before the first row is drawn.
    numrow ++;
  }
}
catch (Exception e) { }
      out.write("\r\n  ");
// Zero rows, from an empty result or an early read error, gives a single "no records" row in their
// place.
if (numrow == 0) {
      out.write("\r\n  <tr class=\"toptr3\"><td align=\"center\" colspan=\"20\">没有任何记录!</td></tr>\r\n  ");
}
      out.write("\r\n  </form>\r\n</table>\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n  <tr class=\"toptr2\">\r\n    <td>\r\n      <table width=\"100%\" border=\"0\"   cellpadding=\"3\" cellspacing=\"1\">\r\n        <form name=\"form2\" method=\"post\" action=\"dictionary_list.jsp?LMID_SJCD=");
      out.print(strLMID_SJCD);
      out.write("\">\r\n          <tr>\r\n            <input type=\"hidden\" name=\"sortField\" value=\"");
      out.print(Convert.toHtml(sortField));
      out.write("\">\r\n            <input type=\"hidden\" name=\"order\" value=\"");
      out.print(order);
      // Hidden copies of the search and sort values keep them in this second form's submission, so
      // the current filter survives a post from the pager form.
      out.write("\">\r\n<input type=\"hidden\" name=\"selectField\" class=\"search\" value=\"");
      out.print(Convert.toHtml(selectField));
      out.write("\">\r\n<input type=\"hidden\" name=\"selectValue\" class=\"search\" value=\"");
      out.print(Convert.toHtml(selectValue));
      out.write("\">\r\n            <td align=\"right\" nowrap> 第");
      out.print( n );
      out.write("页/共");
      out.print( m );
      out.write("页&nbsp;\r\n              ");
    // First and previous links appear only past page 1; otherwise the icons are drawn without
    // links. Example: n=1, m=3 gives plain first and previous icons and linked next and last.
    if (n > 1) {
      out.write("\r\n              <a href=\"");
      out.print(nexturl);
      out.write("1\">\r\n              <img src=\"../skin/image1/common/page_first.gif\" alt=\"首页\"  border=\"0\"></a>\r\n              <a href=\"");
      out.print(nexturl);
      out.print(n-1);
      out.write("\">\r\n              <img src=\"../skin/image1/common/page_prio.gif\" alt=\"上一页\"  border=\"0\"></a>\r\n              ");
 } else { 
      out.write("\r\n              <img src=\"../skin/image1/common/page_first.gif\" alt=\"首页\" >\r\n              <img src=\"../skin/image1/common/page_prio.gif\" alt=\"上一页\" > ");
 } 
      out.write("\r\n              ");
    // Next and last links appear only while the current page is below the page count; on the last
    // page the icons are drawn without links.
    if (n < m) {
      out.write("\r\n              <a href=\"");
      out.print(nexturl);
      out.print(n+1);
      out.write("\">\r\n              <img src=\"../skin/image1/common/page_next.gif\" alt=\"下一页\"  border=\"0\"></a>\r\n              <a href=\"");
      out.print(nexturl);
      out.print(m);
      out.write("\">\r\n              <img src=\"../skin/image1/common/page_last.gif\" alt=\"尾页\"  border=\"0\"></a>\r\n              ");
} else { 
      out.write("\r\n              <img src=\"../skin/image1/common/page_next.gif\" alt=\"下一页\" >\r\n              <img src=\"../skin/image1/common/page_last.gif\" alt=\"尾页\" >\r\n              ");
}
      out.write("\r\n              转 <input type=text class=\"tex2\" name=\"page1\"> 页 <input type=\"button\" value=\"\" name=\"B1\" class=\"buttonGo\" onClick=\"goTo();\">\r\n            </td>\r\n          </tr>\r\n        </form>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n");

    //get server name
    String webServer2 = request.getServerName();

    //get sever port
    String webPort2 = Integer.toString(request.getServerPort());

    //get application path
    String webAppPath2 = request.getContextPath();

      // Hidden "processing" box that the UpdateCheck, AddCheck and DeleteCheck scripts show; its
      // image URL is built from the server name, port and context path read just above.
      out.write("\r\n<div id=\"MSG\" style=\"position:absolute; top:200; left:20; z-index:10; visibility:hidden\">\r\n        <TABLE WIDTH=100% BORDER=0 CELLSPACING=0 CELLPADDING=0>\r\n        <TR>\r\n        <td width=30%></td>\r\n        <TD bgcolor=#58a3cb>\r\n        <TABLE WIDTH=100% height=70 BORDER=0 CELLSPACING=2 CELLPADDING=0>\r\n        <TR><td bgcolor=#eeeeee align=center>正在处理, 请稍候<img src=\"http://");
      out.print(webServer2);
      out.write(':');
      out.print(webPort2);
      out.write('/');
      out.print(webAppPath2);
      out.write("/share/loading.gif\" ></td></tr>\r\n        </table>\r\n        </td>\r\n        <td width=30%></td>\r\n        </tr>\r\n        </table>\r\n</div>\r\n");
      // goTo appends whatever the user typed into the page1 box to nexturl, leaving it to the next
      // request to parse the value, or to fall back to page 1 when it does not parse.
      out.write("\r\n<script language=\"javascript\">\r\n    function goTo() {\r\n        document.location.href=\"");
      out.print(nexturl);
      out.write("\" + form2.page1.value;\r\n    }\r\n\r\n    function UpdateCheck(id) {\r\n        MSG.style.visibility = \"visible\";\r\n        document.location.href=\"dictionary_update.jsp?LMID_SJCD=");
      out.print(strLMID_SJCD);
      out.write("\";\r\n    }\r\n\r\n    function AddCheck() {\r\n        MSG.style.visibility = \"visible\";\r\n        document.location.href=\"dictionary_add.jsp?LMID_SJCD=");
      out.print(strLMID_SJCD);
      out.write("\";\r\n    }\r\n\r\n    function DeleteCheck() {\r\n        if (confirm(\"所有相关数据将一起删除，是否继续？\")) {\r\n            MSG.style.visibility = \"visible\";\r\n            return true; \r\n        }\r\n        else {\r\n            return false;\r\n        }\r\n    }\r\n</script>\r\n");
 } finally { try { if(cn != null) cn.close(); } catch (Exception ee) {} } 
      out.write("\r\n</body>\r\n\r\n");
}


    } catch (Throwable t) {
        // Unsent buffered output is discarded so the error page does not follow a half-drawn list;
        // handlePageException then forwards or reports the Throwable.
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The page context is always returned to the factory, whether rendering completed or failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
