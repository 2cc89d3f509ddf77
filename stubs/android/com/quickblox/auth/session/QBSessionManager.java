// Stand-in for QuickBlox's QBSessionManager: the session of the signed-in user, kept for the process.
package com.quickblox.auth.session;

public class QBSessionManager {

    private static final QBSessionManager INSTANCE = new QBSessionManager();

    private QBSessionParameters sessionParameters;

    public static QBSessionManager getInstance() {
        return INSTANCE;
    }

    /** Null until a user signs in (QBUsers.signIn or QBChatService.login). */
    public QBSessionParameters getSessionParameters() {
        return sessionParameters;
    }

    /** Called by the stand-in's sign-in: the session now belongs to this user. */
    public void startSession(Integer userId) {
        sessionParameters = new QBSessionParameters(userId);
    }
}
