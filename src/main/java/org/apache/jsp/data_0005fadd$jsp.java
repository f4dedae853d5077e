/*
 * Renders an HTML form for adding a data-dictionary entry, after checking that the session holds a
 * logged-in user. The service method redirects to the logout page when there is no user or the
 * user id is 0. Otherwise it works out a column id from the "second_barid" parameter or the
 * session's BarInfor, and through one DataConn reloads that column into the session and checks
 * whether the user manages it. It then turns LMID_SJCD into a number that picks the heading and
 * the tab bar, and writes that number into the form's post target and into the client scripts that
 * validate and submit the form. Both DataConn objects are closed in finally blocks.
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
import com.ijipin.tool.Format;

import java.io.IOException;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class data_0005fadd$jsp extends HttpJspBase {


    /**
     * Static, so one flag is shared by every instance of this class, while the lock below is taken
     * on the current instance.
     */
    private static boolean _jspx_inited = false;

    /**
     * The body is empty, so the one-time initialisation only sets the flag.
     */
    public final void _jspx_init()
        throws JspException {
    }

    /**
     * Writes the whole page in one pass, and data reaches the output in this order: session
     * checks, column lookup, heading, tab bar, form, scripts.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;



        try {
            // The flag is tested again inside the lock, so two requests that arrive together still
            // run _jspx_init only once.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // Set before any output, so the page is sent as GBK.
            response.setContentType("text/html;charset=gbk");
            // No error page, a session is required, the buffer is 8192 bytes and autoflush is on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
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

           // LMID ends up as the column id used for the lookup and the rights check; YGManage
           // stays false unless that check runs and passes.
           int LMID=0,LMID2=0;
           String PATH="",NETPATH="";
           boolean YGManage=false;
           int YGSXMODEL = 0;
           Object HeadName=null;
           UserInfor userInfor = (UserInfor)session.getAttribute("UserInfor"); //在会话中得到用户信息
           String web=request.getContextPath();
           String basePath = request.getServerName();
           String port  = Integer.toString(request.getServerPort());

           // The return still goes through the outer finally, which releases the page context
           // after the redirect.
           if (userInfor == null || userInfor.getYGID() == 0) {
           	  response.sendRedirect(web+"/logout.jsp");
           	  return;
           }

           // A non-numeric value makes parseInt throw, and the outer Throwable handler passes that
           // exception to handlePageException.
           LMID = Integer.parseInt(Convert.toZeroStr(request.getParameter("second_barid")));

       	   BarInfor barInfor = (BarInfor)session.getAttribute("BarInfor");
           // Only the inner test changes anything: when the parameter gives 0 and the session
           // column is nonzero, the session column is used. For example, second_barid=0 with
           // session LMID 12 gives LMID 12, while second_barid=7 keeps 7.
           if (barInfor == null || barInfor.getLMID() ==0 || (barInfor.getLMID() != LMID || LMID == 0)) {
              if (barInfor != null && barInfor.getLMID() !=0 && LMID == 0) {
                 LMID = barInfor.getLMID();
              }
           }

           // With LMID still 0 no connection is opened, so YGManage stays false and no workflow
           // management tabs are shown.
           if (LMID != 0) {
               DataConn conn = new DataConn();
               try {
               Bar barInstance = new Bar(conn);
               // The result is stored in the session only when it is non-null, so a failed lookup
               // keeps the earlier session value.
               barInfor = barInstance.getInfor(LMID);
               if (barInfor != null) {
               	  session.setAttribute("BarInfor", barInfor);
              	  	 String HeadName1 = barInstance.getParentBarName(LMID);
              	  	 String HeadName2 = barInfor.getLMMC();
              	  	 String CurrentBar = " " +HeadName1 + " >"+HeadName2;
               }
               // This flag is the only input that decides whether the management tabs are written
               // in the workflow tab bar.
               YGManage =(new Right(conn)).isBarManager(userInfor.getYGID(), LMID);                      //检查人员是否有管理权限

               /*取得二级页面*/
               Module moduleInstance = new Module(conn);
               Iterator module = moduleInstance.getList("SXLM="+LMID+" order by SXSX").iterator();

               // The connection is closed once the module list has been read, or when a lookup fails.
               } finally {
               conn.close();
               }
           }

     	out.write("\r\n");
     	out.write("\r\n\r\n<head>\r\n");
     
    // userInfor cannot be null here because of the redirect above; the value is joined to
    // "css.css" with no separator added.
    String myPath = userInfor.getPFLJ();
    String toppath = "../";
    StringBuffer sb = new StringBuffer("..").append(request.getServletPath());
    String HeadPath = sb.toString();
     String skin = "css.css";
     
     	out.write("\r\n<head>\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Cache-Control\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Expires\" CONTENT=\"0\">\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<title></title>\r\n<link href=\"");
     out.print(myPath);
     out.print(skin);
     	out.write("\" rel=\"stylesheet\" type=\"text/css\">\r\n</head>\r\n<script language=\"javascript\" src=\"../share/js/util.js\"></script>\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n");

     	out.write("<head>\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Cache-Control\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Expires\" CONTENT=\"0\">\r\n\r\n");

       // When second_barid is present it overrides LMID_SJCD. Without it, a missing or empty
       // LMID_SJCD becomes "0". For example, second_barid=4&LMID_SJCD=1 gives 4.
       String second_barid = request.getParameter("second_barid");
       String LMID_SJCD   = request.getParameter("LMID_SJCD");
       if (LMID_SJCD == null) {
          LMID_SJCD = "";
       }

       if (LMID_SJCD.equals("")) {
          LMID_SJCD = "0";
       }
       if (second_barid != null)
       	  LMID_SJCD = second_barid;
       String showdism = "数据词典";
       // a non-numeric value counts as 0
       int sjcd = 0;
       try {
          sjcd = Integer.parseInt(LMID_SJCD);
       } catch (Exception e) {
       }
       // only the numeric value is written into the page
       LMID_SJCD = String.valueOf(sjcd);
       // Only the values 1, 4 and 5 have their own heading; every other value, 0 included, shows
       // the data-dictionary heading.
       switch (sjcd){
       	case 1: //工作流
       		   showdism = "工作流";
       	       break;
       	case 4: //收文处理
       		   showdism = "收文处理";
       	       break;
       	case 5: //后台管理
       		   showdism = "后台管理";
       	       break;
       	default:
       		   showdism = "数据词典";
       	       break;
        }

     	out.write("\r\n\r\n</head>\r\n<table border=0 cellPadding=0 cellSpacing=0 width=\"100%\">\r\n  <tr>\r\n    <td class=\"main_title\">&nbsp;&nbsp;<b>");
     out.print(showdism);
     	out.write("</b></td>\r\n  </tr>\r\n</table>\r\n\r\n");

// Only value 1 writes a tab bar; for every other value nothing is written between the heading and
// the buttons.
switch (sjcd){
      case 1: //工作流
         out.write("<table class=\"tab_back\">\r\n  <tr>\r\n    <td>\r\n      <table border=0 cellpadding=0 cellspacing=0 height=25>\r\n        <tr align=middle>\r\n          <td width=5>&nbsp;</td>\r\n          <td class=\"tab_left\">&nbsp;</td>\r\n\r\n          <td class=\"tab_on\" valign=\"bottom\">\r\n             <a href=\"../workflow/infor_all_list.jsp\">申请列表</a>\r\n          </td>\r\n\r\n          <td class=\"tab_middle\">&nbsp;</td>\r\n          <td class=\"tab_on\" valign=\"bottom\">\r\n             <a href=\"../workflow/transact_all_list.jsp\">待办事务</a>\r\n          </td>\r\n\r\n          <td class=\"tab_middle\">&nbsp;</td>\r\n          <td class=\"tab_on\" valign=\"bottom\">\r\n             <a href=\"../workflow/transact_all_list2.jsp\">已办事务</a>\r\n          </td>\r\n\r\n          ");

         // Adds the management tabs, and the last of them links back to data_list.jsp with
         // LMID_SJCD=1.
         if (YGManage) {
         out.write("\r\n          <td class=\"tab_middle\">&nbsp;</td>\r\n          <td class=\"tab_on\" valign=\"bottom\">\r\n             <a href=\"../workflow/manage_all_list.jsp\">管理列表</a>\r\n          </td>\r\n\r\n          <td class=\"tab_middle\">&nbsp;</td>\r\n          <td class=\"tab_on\" valign=\"bottom\">\r\n\r\n              <a href=\"../workflow/type_all_list.jsp\">工作流管理</a>\r\n\r\n          </td>\r\n\r\n          <td class=\"tab_middle\">&nbsp;</td>\r\n          <td class=\"tab_on\" valign=\"bottom\"><span style=\"background-color: #B0CDFC;\">\r\n             <a href=\"../dictionary/data_list.jsp?LMID_SJCD=1\">数据词典</a></span>\r\n          </td>\r\n          ");
         }
         out.write("\r\n          <td class=\"tab_right\" valign=\"bottom\">&nbsp;</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>");
 		 break;
 		 default:
 		 break;
 		 }

     	out.write("\r\n");

    // The Save button calls SubSave(formSave), which is defined in a script and refers to a form
    // that both come later in the page; the Back button uses browser history instead of BackCheck.
    out.write("\r\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n<form name=\"formButton1\">\r\n  <tr class=\"toptr2\">\r\n    <td>\r\n      <table width=\"100%\" border=0 cellpadding=3 cellspacing=1 >\r\n          <tr>\r\n            <td width=\"5%\"><input type=\"button\" name=\"subSave\" value=\"\" class=\"buttonSave\" onClick=\"SubSave(formSave);\"></td>\r\n            <td width=\"5%\"><input type=\"button\" name=\"btnAdd3\" value=\"\" class=\"buttonReset\" onClick=\"ResetCheck();\"></td>\r\n            <!--<td width=\"3%\"><input type=\"button\" name=\"btnAdd\" value=\"\" class=\"buttonBack\" onClick=\"BackCheck();\"></td>-->\r\n            <td width=\"3%\"><input type=\"button\" name=\"btnAdd\" value=\"\" class=\"buttonBack\" onClick=\"javascript:history.go(-1);\"></td>\r\n            <td width=\"87%\">&nbsp;</td>\r\n          </tr>\r\n       </table>\r\n    </td>\r\n  </tr>\r\n  </form>\r\n</table>\r\n");

     	out.write("<br>\r\n<br>\r\n");

        //得到系统格式
        Format formatInstance = new Format();
        // Opened before the try whose finally closes it, so it is closed even if writing the form
        // fails.
        DataConn od = new DataConn();
        QueryData queryInstance = new QueryData(od);
        try {

     	// LMID_SJCD holds only the digits of sjcd at this point, so the number is written into the
     	// query string unchanged.
     	out.write("\r\n<table width=\"96%\" border=\"0\" align=\"center\" cellpadding=\"3\" cellspacing=\"0\" height=\"100\">\r\n  <form name=\"formSave\" method=\"post\" action=\"data_addok.jsp?LMID_SJCD=");
     out.print(LMID_SJCD);
     	out.write("\">\r\n    <tr>\r\n      <td align=\"right\" width=\"80\">资料名称：</td>\r\n      <td><input type=\"text\" name=\"name\" class=\"tex1\" maxlength=\"15\"></td>\r\n    </tr>\r\n    <tr>\r\n      <td align=\"right\" width=\"80\" valign=\"top\">资料说明：</td>\r\n      <td><textarea name=\"desc\" class=\"drpdwn\" rows=\"5\" style=\"width:500\"></textarea></td>\r\n    </tr>\r\n  </form>\r\n</table>\r\n<br>\r\n<br>\r\n");
    out.write("<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n<form name=\"formButton2\">\r\n  <tr class=\"toptr2\">\r\n    <td>\r\n      <table width=\"100%\" border=0 cellpadding=3 cellspacing=1 >\r\n          <tr>\r\n            <td width=\"5%\"><input type=\"button\" name=\"subSave\" value=\"\" class=\"buttonSave\" onClick=\"SubSave(formSave);\"></td>\r\n            <td width=\"5%\"><input type=\"button\" name=\"btnAdd3\" value=\"\" class=\"buttonReset\" onClick=\"ResetCheck();\"></td>\r\n            <!--<td width=\"3%\"><input type=\"button\" name=\"btnAdd\" value=\"\" class=\"buttonBack\" onClick=\"BackCheck();\"></td>-->\r\n            <td width=\"3%\"><input type=\"button\" name=\"btnAdd\" value=\"\" class=\"buttonBack\" onClick=\"javascript:history.go(-1);\"></td>\r\n            <td width=\"87%\">&nbsp;</td>\r\n          </tr>\r\n       </table>\r\n    </td>\r\n  </tr>\r\n  </form>\r\n</table>\r\n");
	

     	// The overlay stays hidden until SubSave shows it. The image URL is built from the
     	// request's server name, port and context path, not from a fixed host.
     	out.write("\r\n<div id=\"MSG\" style=\"position:absolute; top:200; left:20; z-index:10; visibility:hidden\">\r\n        <TABLE WIDTH=100% BORDER=0 CELLSPACING=0 CELLPADDING=0>\r\n        <TR>\r\n        <td width=30%></td>\r\n        <TD bgcolor=#58a3cb>\r\n        <TABLE WIDTH=100% height=70 BORDER=0 CELLSPACING=2 CELLPADDING=0>\r\n        <TR><td bgcolor=#eeeeee align=center>正在处理, 请稍候<img src=\"http://");
     out.print(basePath);
     out.write(':');
     out.print(port);
     out.write('/');
     out.print(web);
     	out.write("/share/loading.gif\" ></td></tr>\r\n        </table>\r\n        </td>\r\n        <td width=30%></td>\r\n        </tr>\r\n        </table>\r\n</div>\r\n");

     	// ResetCheck reloads this page with the same LMID_SJCD, which clears both fields;
     	// BackCheck goes to the list page with the same value.
     	out.write("\r\n<script language=\"JavaScript\">\r\n    function ResetCheck() {\r\n          document.location.href=\"data_add.jsp?LMID_SJCD=");
     out.print(LMID_SJCD);
     	out.write("\";\r\n    }\r\n\r\n    function BackCheck() {\r\n        document.location.href=\"data_list.jsp?LMID_SJCD=");
     out.print(LMID_SJCD);
     	// isSpace also returns true for an empty string, so a blank name is rejected as well. A
     	// description longer than 50 characters asks for confirmation and is cut to its first 50;
     	// for example, 80 characters become 50, and declining puts the focus back on the field.
     	out.write("\";\r\n    }\r\n\r\n    //判断是否全部为空格\r\n    function isSpace(str) {\r\n        var len = str.length;\r\n\r\n        for(var i=0; i< len; i++) {\r\n            temp = str.substring(i,i+1);\r\n            if (temp != \" \") {\r\n                  return false;\r\n            }\r\n        }\r\n        return true;\r\n    }\r\n    function checkValue() {\r\n        if (isSpace(formSave.name.value)) {\r\n            alert(\"资料名称不能为空\");\r\n            formSave.name.focus();\r\n            formSave.name.value = \"\";\r\n            return false;\r\n        }\r\n        var temp = formSave.desc.value;\r\n        if (temp.length >50) {\r\n            if (confirm(\"文字说明在100字内，将被截取，是否继续？\")) {;\r\n                formSave.desc.value = temp.substring(0,50);\r\n                return true;\r\n            }\r\n            else {\r\n                formSave.desc.focus();\r\n                return false;\r\n            }\r\n        }\r\n        return true;\r\n    }\r\n  </script>\r\n<script language=\"javascript\">\r\n    function SubSave(form) {\r\n        if (checkValue()) {\r\n            MSG.style.visibility = \"visible\";\r\n            DisableAll(formButton1);\r\n            DisableAll(formButton2);\r\n            form.action=\"data_addok.jsp?LMID_SJCD=");
     out.print(LMID_SJCD);
     	// SubSave shows the overlay and calls DisableAll on both button forms before it submits,
     	// and it submits only when checkValue returns true.
     	out.write("\";\r\n            form.submit();\r\n        }\r\n    }\r\n</script>　\r\n");


} finally {
// Errors from close are swallowed, so they cannot replace an exception already thrown above or
// stop the closing body tag from being written.
try {
if(od!=null)
od.close();
}
catch(Exception ex){}
}

     	out.write("\r\n</body>\r\n");
        } catch (Throwable t) {
            // Buffered output that has not been flushed is discarded before the exception is
            // handed to the page context.
            out = _jspx_out;
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on every path, including the early return after the redirect.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
