/*
 * Adds one named entry to a table chosen by request parameters, on behalf of a logged-in user who
 * manages the current bar. _jspService redirects to logout when the session has no user. It then
 * resolves LMID from second_barid or the session's BarInfor, and loads the bar and the manager
 * check over one DataConn. Next it converts the form fields, rejects non-managers and bad table
 * names, refuses a duplicate GLMC, and inserts the row. It ends by emitting script that returns
 * the browser to data_field_add.jsp.
 */
package org.apache.jsp;

import com.ijipin.database.DataConn;
import com.ijipin.database.InsertData;
import com.ijipin.database.QueryData;
import com.ijipin.property.Module;
import com.ijipin.system.Bar;
import com.ijipin.system.BarInfor;
import com.ijipin.system.Right;
import com.ijipin.system.UserInfor;
import com.ijipin.tool.Convert;
import com.ijipin.tool.ConvertChinese;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class data_0005ffield_0005faddok$jsp extends HttpJspBase {

    public data_0005ffield_0005faddok$jsp( ) {
    }

    private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    Throwable exception = null;


    try {
      // The flag is static, so _jspx_init runs once per class; the second check inside the lock
      // stops two threads both running it.
      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before getOut so the page writer uses gbk.
      response.setContentType("text/html;charset=gbk");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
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

	com.ijipin.database.DataConn conn;
	com.ijipin.database.QueryData queryData;	
	com.ijipin.database.InsertData insertData=null;
	String sqlText,LMID_SJCD,data_id,table_name,name,desc,field_default,errorMSG,tableName,fields;
	int i,irow;
	errorMSG="";

	java.sql.ResultSet rs1;
	
      out.write('\r');
      out.write('\n');

	ConvertChinese chTool=null;
	
      out.write('\r');
      out.write('\n');

UserInfor userInfor=(UserInfor) session.getAttribute("UserInfor");
String REMOTE_ADDR;
String contextPath=request.getContextPath();
String wzxx_http = request.getServerName();
String wzxx_port = java.lang.Integer.toString(request.getServerPort());
// A missing user or a YGID of 0 counts as not logged in, and the return stops all further output
// after the redirect.
if (userInfor==null || userInfor.getYGID()==0) {
	response.sendRedirect(contextPath+"/logout.jsp");
	return;
}

BarInfor barInfor;
Right right;
Bar bar;
Module module;
List list;
Iterator iterator;
String path;
int LMID=0;
boolean bolCheck_edit_xp=false;
// parseInt throws on non-numeric text, and that reaches handlePageException through the outer
// catch.
LMID=Integer.parseInt(Convert.toZeroStr(request.getParameter("second_barid")));
barInfor=(BarInfor) session.getAttribute("BarInfor");

// 如果session中有栏目信息，则使用session中的。如果第二级别栏目没有定义，则使用第一级别栏目
if (LMID==0 || barInfor==null || barInfor.getLMID()==0 || barInfor.getLMID()!=LMID) {
	// The session bar is used only when no bar id was sent: second_barid=5 with session LMID 3
	// keeps 5, while no parameter with session LMID 3 gives 3.
	if (LMID==0 && barInfor!=null && barInfor.getLMID()!=0) {
		LMID=barInfor.getLMID();
	}
}



String sqlWZKM="",sqlMKGL="";
path="";
// With LMID 0 nothing is loaded and bolCheck_edit_xp stays false, so the insert below is refused.
if (LMID!=0) {
	conn = new DataConn();
	bar=new Bar(conn);
	barInfor=bar.getInfor(LMID);
	if (barInfor!=null) {
		// Cached so later requests without second_barid fall back to this bar.
		session.setAttribute("BarInfor",barInfor);
		path=bar.getParentBarName(LMID);	
		path+=barInfor.getLMMC();
	}
	right=new Right(conn);
	bolCheck_edit_xp=right.isBarManager(userInfor.getYGID(),LMID);	
	// 下级栏目列表
	module=new Module(conn);
	list=module.getList("SXLM="+LMID+" order by SXSX");
	iterator=list.iterator();
	// This connection only serves the lookups above; the insert opens its own.
	conn.close();
}

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
	
	try {
		out.println("正在添加数据.......");
		// 初始化
		LMID_SJCD=request.getParameter("LMID_SJCD");
		data_id=request.getParameter("data_id");
		table_name=request.getParameter("table_name");
		name=request.getParameter("name");
		desc=request.getParameter("desc");
		field_default=request.getParameter("default");
		
		// 中文转换
		chTool=new ConvertChinese();
		data_id=chTool.toChinese(data_id);
		table_name=chTool.toChinese(table_name);
		name=chTool.toChinese(name);
		desc=chTool.toChinese(desc);
		field_default=chTool.toChinese(field_default);
		
		// table_name is concatenated into SQL as an identifier, so it must pass isSqlIdentifier:
		// "t_data1" passes, "t;x" fails.
		if (!bolCheck_edit_xp || !isSqlIdentifier(table_name)) {
			out.println("错误......");
			return;
		}
		
		// Any non-empty default text is stored as flag 1, and empty text as 0.
		if (field_default.equals("")) {
			field_default="0";
		} else {
			field_default="1";
		}
		
		conn = new DataConn();
		try {
		
		// 检查是否已经定义该名称字段
		tableName=table_name;
		fields="GLMC";
		sqlText="";

		queryData=new QueryData(conn);
		// On a GLMC match the browser gets an alert and is sent back, and no row is inserted.
		if (queryData.isExist(tableName,fields,"'"+sqlQuote(name)+"'")) {
			out.println("<Script Language='javaScript'>");
			out.println("alert('资料名称已经存在，请重新填写')");
			out.println("history.go(-1)");
			out.println("</Script>");
		} else {
			// 保存数据
			insertData=new InsertData(conn);
			tableName=table_name;
			fields="GLMC,GLSM,GLMR";
			// Three values for three fields; the flag goes in unquoted. For example, name O'Neil
			// becomes 'O''Neil'.
			sqlText="'"+sqlQuote(name)+"','"+sqlQuote(desc)+"',"+field_default;
			i=insertData.insert(tableName,fields,sqlText);			
			sqlText="";
			// A result of 0 is treated as success here; anything else prints the error text.
			if (i==0) {
				sqlText="data_field_add.jsp?LMID_SJCD="+Convert.toUrl(LMID_SJCD)+"&data_id="+Convert.toUrl(data_id);
				out.println("<Script Language='javaScript'>");
				out.println("document.location.href=\""+sqlText+"\"");
				out.println("</Script>");
			} else {
				sqlText="";
				out.println("错误......");
			}
		}
		} finally { if (conn!=null) conn.close(); }
	} catch(Exception err) {
		// Errors from this block print text instead of reaching the page error handler.
		out.println("错误......");
	}

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
    } catch (Throwable t) {
      // Discards buffered page output so the error handling starts from an empty buffer.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  // 转义SQL字符串中的单引号
  private static String sqlQuote(String value) {
    // Null passes through unchanged; each single quote is doubled.
    return value == null ? null : value.replace("'", "''");
  }

  // 检查表名是否只由字母、数字和下划线组成
  private static boolean isSqlIdentifier(String value) {
    // Character.isLetterOrDigit also accepts non-ASCII letters, so Chinese characters pass the
    // check.
    if (value == null || value.length() == 0) return false;
    for (int k = 0; k < value.length(); k++) {
      char c = value.charAt(k);
      if (!Character.isLetterOrDigit(c) && c != '_') return false;
    }
    return true;
  }
 
}
