package com.ElbeRel.Cinemagraph;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.nio.file.Paths;

import applist.AppListServer;

/**
 * Surefire listener: before any test, starts the app-list stand-in on a free port of this machine
 * and points the app's base-URL setting at it.
 */
public class AppListStandIn extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        int port = AppListServer.start(0, Paths.get("stubs/server/apps.json")).getAddress().getPort();
        System.setProperty("applist.url", "http://localhost:" + port + "/");
    }
}
