// Stand-in for the HiPay SDK client configuration, which can't be reached here: keeps the environment and API credentials the app sets; the stand-in clients refuse to work until it is set.
package com.hipay.fullservice.core.client.config;

public class ClientConfig {

    public enum Environment {
        Stage,
        Production
    }

    private static final ClientConfig instance = new ClientConfig();

    private Environment environment;
    private String username;
    private String password;

    public static ClientConfig getInstance() {
        return instance;
    }

    public synchronized void setConfig(Environment environment, String username, String password) {
        this.environment = environment;
        this.username = username;
        this.password = password;
    }

    public synchronized Environment getEnvironment() {
        return environment;
    }

    public synchronized String getUsername() {
        return username;
    }

    public synchronized String getPassword() {
        return password;
    }
}
