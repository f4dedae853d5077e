/*
 * A single shared constant naming the system for other code to use.
 */
package com.ijipin.tool;

public class Message {
    public static final String COMPANY_NAME = "办公自动化系统";
}
