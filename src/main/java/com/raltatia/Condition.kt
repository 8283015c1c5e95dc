package com.raltatia

/**
 * One condition of an assistant recipe.
 */
class Condition
