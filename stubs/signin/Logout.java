package signin;

import com.ijipin.system.UserInfor;
import com.ijipin.tool.Convert;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Stand-in for the office system's own sign-in page, which is not part of this project. GET ends
 * the session and asks for an employee id; POST YGID=n signs that employee in, with no password.
 */
public class Logout extends HttpServlet {
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        HttpSession session = request.getSession(false);
        if (session != null) {
            session.invalidate();
        }
        response.setContentType("text/html");
        response.getWriter().print("<form method=\"post\">Employee id (YGID): <input name=\"YGID\">"
                + " <input type=\"submit\" value=\"Sign in\"></form>");
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        HttpSession old = request.getSession(false);
        if (old != null) {
            old.invalidate();
        }
        int YGID = Integer.parseInt(Convert.toZeroStr(request.getParameter("YGID")));
        request.getSession(true).setAttribute("UserInfor", new UserInfor(YGID, "../skin/"));
        response.sendRedirect(request.getContextPath() + "/dictionary/dictionary_list.jsp");
    }
}
