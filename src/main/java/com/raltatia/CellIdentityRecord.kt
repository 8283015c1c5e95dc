package com.raltatia

/** The identity of the cell a connection is registered on. */
interface CellIdentityRecord
