package com.quaronia.nature.imagematting.stickerview

/** A listener of a nature canvas; sub-interfaces say which element events they hear. */
interface ContainerListener
