INSERT INTO pcs_user (id, name) VALUES ('111111', 'admin');
INSERT INTO pcs_user (id, name) VALUES ('222222', 'alice');
INSERT INTO pcs_user (id, name) VALUES ('333333', 'bob');
