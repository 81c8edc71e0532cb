package com.evlevel.commoncodemodule

// listener of df_input
interface InputListener
