create table if not exists department (
    depId int auto_increment primary key,
    name varchar(100) not null,
    parentId int not null default 0,
    remark varchar(255),
    deleted int not null default 0
);

create table if not exists vehicle (
    vehicleId bigint auto_increment primary key,
    simNo varchar(20),
    plateNo varchar(20) not null,
    plateColor int not null,
    depId int not null default 0,
    termId bigint not null default 0,
    deleted boolean not null default false,
    createDate timestamp
);
