/*
 * Declares exactly two gender constants, M and F.
 */
package com.ixdevan.dimitar.kirilov.yankov.tfg.models;

public enum Gender {
    M, F
}
