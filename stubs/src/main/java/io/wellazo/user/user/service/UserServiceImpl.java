package io.wellazo.user.user.service;

import io.wellazo.beans.BeanMapper;
import io.wellazo.dal.jpa.JpaTemplate;
import io.wellazo.user.user.entity.UserEntity;
import io.wellazo.user.user.model.User;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's user service: reads the user table.
 */
@Service
public class UserServiceImpl implements UserService {

    @Autowired
    private JpaTemplate jpaTemplate;

    @Override
    public User findUser(String id) {
        return BeanMapper.map(jpaTemplate.findOne(UserEntity.class, id), User.class);
    }
}
