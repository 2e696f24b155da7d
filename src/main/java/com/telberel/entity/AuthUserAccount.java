/*
 * Holds the login name and password for the HTTP account layer, fills the inherited server address
 * and ports with defaults, and carries the AuthenticateBean from the last login. getUserInfo and
 * toSerialize both return the object itself, so callers that serialize the account also serialize
 * that bean.
 */
package com.telberel.entity;

import obdano.user.HttpUserAccount;
import obdano.user.IUserAccountEntity;

import com.telberel.entity.bean.AuthenticateBean;

import java.io.Serializable;

public class AuthUserAccount extends HttpUserAccount implements IUserAccountEntity
{
    public static final String  TAG                   = AuthUserAccount.class.getSimpleName();

    public static final String  KEY_USERNAME          = "username";
    public static final String  KEY_PASSWORD          = "password";
    
    public static final String  KEY_DNS               = "dns";
    public static final String  KEY_PORT              = "port";

    public static final String  DEFAULT_SERVER_IP     = "http://203.0.113.10";

    public static final String  DEFAULT_SERVER_HTTP_PORT = "";

    public static final String  DEFAULT_SERVER_DNS    = "http://app.example";

    /**
     * Points at the IP form, not the DNS form; changing this line switches the serverAddr of every
     * new account.
     */
    public static final String  DEFAULT_SERVER        = DEFAULT_SERVER_IP;

    /**
     * Null until setAuthenticateBean is called; the constructor does not set it.
     */
    private AuthenticateBean authenticateBean;
    
    public AuthUserAccount ( String name , String password )
    {
        super ( name, password );

        this.username = name;
        this.password = password;
        this.serverAddr = DEFAULT_SERVER;
        this.serverPort = DEFAULT_SERVER_HTTP_PORT;
        // Both the server port and the local port start as the empty string.
        this.localPort = DEFAULT_SERVER_HTTP_PORT;
    }
    
    @Override
    public String getTag ()
    {
        return TAG;
    }

    @Override
    public HttpUserAccount getUserInfo ()
    {
        return this;
    }

    @Override
    public Serializable toSerialize ()
    {
        return this;
    }

    public AuthenticateBean getAuthenticateBean ()
    {
        return authenticateBean;
    }

    public void setAuthenticateBean ( AuthenticateBean authenticateBean )
    {
        this.authenticateBean = authenticateBean;
    }
}
