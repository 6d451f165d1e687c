/*
 * Matches classes on transformedName and streams EntityPlayer through a ClassReader, a
 * ClassVisitor that filters methods, and a ClassWriter. The ClassVisitor wraps only the method
 * func_70047_e with descriptor ()F. Inside it, the inner MethodVisitor puts a hook call in front
 * of each float return.
 */
package org.brilatra.teamplay.asm;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Hands every value EntityPlayer.getEyeHeight returns through ShrinkASMHooks.getEyeHeight. Other
 * classes come back unchanged.
 */
public class ShrinkTransformer implements IClassTransformer {

    @Override
    public byte[] transform(String name, String transformedName, byte[] basicClass) {
        if (!"net.minecraft.entity.player.EntityPlayer".equals(transformedName)) {
            // Returning the input array as it came leaves the class exactly as loaded.
            return basicClass;
        }
        // Because the writer is built from the reader, the constant pool is reused, and methods
        // whose visitor is passed through unwrapped can be copied straight from the original
        // bytes.
        ClassReader reader = new ClassReader(basicClass);
        // Only straight-line code is added before each return, so the existing frames stay valid.
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
        reader.accept(new ClassVisitor(Opcodes.ASM5, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
                MethodVisitor mv = super.visitMethod(access, name, desc, signature, exceptions);
                // Both the name and the descriptor must match, so an overload with another
                // descriptor is left alone.
                if (!"func_70047_e".equals(name) || !"()F".equals(desc)) {
                    return mv;
                }
                return new MethodVisitor(Opcodes.ASM5, mv) {
                    @Override
                    public void visitInsn(int opcode) {
                        // return ShrinkASMHooks.getEyeHeight(<original value>, this);
                        if (opcode == Opcodes.FRETURN) {
                            // The original float is already on the stack, so pushing this gives
                            // (float, EntityPlayer), the argument order the hook's descriptor
                            // declares.
                            super.visitVarInsn(Opcodes.ALOAD, 0);
                            super.visitMethodInsn(Opcodes.INVOKESTATIC, "org/brilatra/teamplay/asm/ShrinkASMHooks",
                                    "getEyeHeight", "(FLnet/minecraft/entity/player/EntityPlayer;)F", false);
                        }
                        // The hook's float result is now on top of the stack, so the FRETURN
                        // written here returns it instead of the original value.
                        super.visitInsn(opcode);
                    }
                };
            }
        }, 0);
        // COMPUTE_MAXS raises the max stack for the extra reference pushed before each return.
        return writer.toByteArray();
    }
}
