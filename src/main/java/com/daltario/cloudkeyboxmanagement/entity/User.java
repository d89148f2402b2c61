package com.daltario.cloudkeyboxmanagement.entity;

/**
 * 用户-实体类: a row of the department user list (loginID, loginName, loginNo, dataCount), the
 * same row as ApprovalUser.
 */
public class User extends ApprovalUser {
}
