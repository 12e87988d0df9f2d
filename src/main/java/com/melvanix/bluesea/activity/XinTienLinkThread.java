package com.melvanix.bluesea.activity;

class XinTienLinkThread extends Thread {
    private final String formatPattern;
    private final String argument;
    final XinTienActivity activity;
    
    XinTienLinkThread(XinTienActivity activity, String formatPattern, String argument) {
        this.activity = activity;
        this.formatPattern = formatPattern;
        this.argument = argument;
    }

    @Override
    public void run()
    {
        // Fetches the formatted link off the main thread; the stream is only checked for null and
        // logged, then closed.
        String link = String.format(formatPattern, argument);
        java.io.InputStream is = activity.fetchStream(link);
        if (is != null) {
            System.out.println("---------LINK ="+link);
            try {
                is.close();
            } catch (java.io.IOException e) {
            }
        }
    }
}
