CREATE TABLE activity_item (logged BIGINT, tag VARCHAR(255), topic VARCHAR(255));
