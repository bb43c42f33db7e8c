package io.wellazo.user.user.service;

import io.wellazo.join.annotation.JoinProvider;
import io.wellazo.user.user.model.User;

/**
 * Stand-in for the platform's user service.
 */
@JoinProvider(model = User.class)
public interface UserService {

    /**
     * The user of the id, or null.
     */
    User findUser(String id);
}
