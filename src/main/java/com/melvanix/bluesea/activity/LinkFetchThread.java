/*
 * On its own thread, builds a URL by formatting one argument into a format string, opens it
 * through the mission activity's fetchStream, and closes the stream at once without reading it.
 */
package com.melvanix.bluesea.activity;

class LinkFetchThread extends Thread {
    final MissionActivity2 outerActivity;    // Explicit reference to outer activity
    private final String argument;
    private final String format;

    LinkFetchThread(MissionActivity2 activity, String format, String argument) {
        super();
        outerActivity = activity;
        this.format = format;
        this.argument = argument;
    }

    @Override
    public void run() {
        // For example, format "a=%s" with argument "7" gives "a=7"; a format with no specifier
        // ignores the argument.
        String url = String.format(format, argument);
        // The link is printed only when fetchStream returns non-null.
        java.io.InputStream is = outerActivity.fetchStream(url);
        if (is != null) {
            System.out.println("LINK =" + url);
            try {
                // The body is never read, and a failure while closing is ignored.
                is.close();
            } catch (java.io.IOException e) {
            }
        }
    }
}
