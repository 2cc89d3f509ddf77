// Stand-in for QuickBlox's QBUsers: the chat accounts, kept in memory for the process.
package com.quickblox.users;

import com.quickblox.auth.session.QBSessionManager;
import com.quickblox.core.Performer;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class QBUsers {

    // Stored accounts by id, in sign-up order; they keep their passwords, answers never do.
    private static final Map<Integer, QBUser> USERS = new LinkedHashMap<>();
    private static int nextId = 1;

    /** 422 when the login is taken. */
    public static Performer<QBUser> signUp(final QBUser user) {
        return new Performer<>(() -> {
            if (findByLogin(user.getLogin()) != null) {
                throw new QBResponseException(422, "login has already been taken");
            }
            QBUser stored = copy(user);
            stored.setId(nextId++);
            stored.setPassword(user.getPassword());
            USERS.put(stored.getId(), stored);
            return copy(stored);
        });
    }

    /** Checks login and password and starts the session; 401 when they do not match an account. */
    public static Performer<QBUser> signIn(final QBUser user) {
        return new Performer<>(() -> {
            QBUser stored = findByLogin(user.getLogin());
            if (stored == null || !stored.getPassword().equals(user.getPassword())) {
                throw new QBResponseException(401, "Unauthorized");
            }
            QBSessionManager.getInstance().startSession(stored.getId());
            return copy(stored);
        });
    }

    /** Updates the signed-in user's full name, and password when one is given; 401 without a session. */
    public static Performer<QBUser> updateUser(final QBUser user) {
        return new Performer<>(() -> {
            if (QBSessionManager.getInstance().getSessionParameters() == null) {
                throw new QBResponseException(401, "Unauthorized");
            }
            QBUser stored = USERS.get(QBSessionManager.getInstance().getSessionParameters().getUserId());
            stored.setFullName(user.getFullName());
            if (user.getPassword() != null) {
                stored.setPassword(user.getPassword());
            }
            return copy(stored);
        });
    }

    /** 404 when no account has this login. */
    public static Performer<QBUser> getUserByLogin(final String login) {
        return new Performer<>(() -> {
            QBUser stored = findByLogin(login);
            if (stored == null) {
                throw new QBResponseException(404, "Entity you are looking for was not found.");
            }
            return copy(stored);
        });
    }

    /** Accounts whose full name contains the text (any case), one page of them; 404 when none match. */
    public static Performer<ArrayList<QBUser>> getUsersByFullName(final String fullName,
                                                                  final QBPagedRequestBuilder builder) {
        return new Performer<>(() -> {
            ArrayList<QBUser> matches = new ArrayList<>();
            for (QBUser stored : USERS.values()) {
                if (stored.getFullName() != null
                        && stored.getFullName().toLowerCase().contains(fullName.toLowerCase())) {
                    matches.add(copy(stored));
                }
            }
            if (matches.isEmpty()) {
                throw new QBResponseException(404, "Entity you are looking for was not found.");
            }
            int from = Math.min(Math.max(builder.getPage() - 1, 0) * builder.getPerPage(), matches.size());
            int to = Math.min(from + builder.getPerPage(), matches.size());
            return new ArrayList<>(matches.subList(from, to));
        });
    }

    /** The accounts with these ids that exist. */
    public static Performer<ArrayList<QBUser>> getUsersByIDs(final Collection<Integer> ids) {
        return new Performer<>(() -> {
            ArrayList<QBUser> found = new ArrayList<>();
            for (Integer id : ids) {
                if (USERS.containsKey(id)) {
                    found.add(copy(USERS.get(id)));
                }
            }
            return found;
        });
    }

    private static QBUser findByLogin(String login) {
        for (QBUser stored : USERS.values()) {
            if (stored.getLogin().equals(login)) {
                return stored;
            }
        }
        return null;
    }

    private static QBUser copy(QBUser user) {
        QBUser copy = new QBUser();
        copy.setId(user.getId());
        copy.setLogin(user.getLogin());
        copy.setFullName(user.getFullName());
        return copy;
    }
}
